/*
 * Binds each club news post into a RecyclerView row. convert works out the author's club role from
 * the shared Association, fills the header, title, text, images, time, like and comment areas, and
 * wires the click handlers. setAssociation must be called before any row is bound, because convert
 * reads the member list, logo and title from it. The view fields are reassigned by initHolder on
 * every bind, so they refer to the row currently being bound. Delete and like requests go through
 * ENet: a successful delete only posts EventBus events for other components to act on, while a
 * successful like toggles the post's local thumbs list and rebinds that row.
 */
package com.galmetec.teacher.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.association.detail.AssociationHelper;
import com.galmetec.teacher.android.activity.association.detail.ContentRefreshEvent;
import com.galmetec.teacher.android.event.AssociationAudioEvent;
import com.galmetec.teacher.android.event.AssociationDetailEvent;
import com.galmetec.teacher.android.event.KeyboardEvent;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.Association;
import com.galmetec.teacher.android.model.AssociationDetail;
import com.galmetec.teacher.android.utils.CommonUtils;
import com.galmetec.teacher.android.utils.FriendlyTime;
import com.galmetec.teacher.android.utils.GlideOpitionUtils;
import com.galmetec.teacher.android.utils.GlideUtils;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.view.CustomDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社团动态中的当前资源的adapter
 */
public class AssociationContentAdapter extends CommonAdapter<AssociationDetail> {

	/**
	 * Same list that is handed to the CommonAdapter superclass; the constructor replaces this
	 * initial empty list.
	 */
	private List<AssociationDetail> datas = new ArrayList<>();
	private Context context;

	/*********** 所控制的控件 *******/

	private TextView association_content_time_tv;
	private ImageView association_content_top_iv;
	private TextView association_content_top_name_tv;
	private TextView association_content_top_class_tv;
	private TextView association_content_top_class_tv2;
	private ImageView association_content_top_notice_iv;
	private TextView tv_delete;
	private TextView association_title_tv;
	private TextView association_content_tv;
	private LinearLayout association_content_iv_ll;
	private ImageView association_content_praise_iv;
	private TextView association_content_praise_tv;
	private ImageView association_content_comment_iv;
	private TextView association_content_comment_tv;
	private LinearLayout ll_dianzan;
	private LinearLayout association_content_comment_ll;
	private LinearLayout association_content_comment_num_ll;
	/**
	 * Club whose posts are shown. It supplies the members for the role lookup, plus the creator
	 * id, subject, logo and title used in the header.
	 */
	private Association association;

	public AssociationContentAdapter(Context context, int layoutId, List<AssociationDetail> datas) {
		super(context, layoutId, datas);
		this.datas = datas;
		this.context = context;
	}

	@Override
	protected void convert(ViewHolder holder, final AssociationDetail data, final int position) {
		// Role defaults to 3 when the author is null or not among the members. Otherwise the loop
		// takes the type of the member whose id matches the author, and the last match wins. Types
		// 1 and 2 drive the role tags below.
		int indentity = 3;
		for (int i = 0; i < association.getMembers().size(); i++) {
			if (data.author != null && association.getMembers().get(i).get_id().equals(data.author.id)) {
				indentity = association.getMembers().get(i).getType();
			}
		}
		// 初始化UI控件
		initHolder(holder);
		// 根据发布者的身份显示不同的标签和头像
		boolean isTeacher = data.role != 0;
		// Placeholder avatar depends on the club subject: "mu" picks association_mu, any other
		// subject association_ar.
		RequestOptions requestOptions = GlideOpitionUtils.getOptions(context,
                1, true, StringUtils.equals("mu", association.getSubject()) ? R.drawable.association_mu : R.drawable.association_ar);
		// Type 1 is a system post. It is shown under the club's logo and title, with the class
		// tag, the like bar and the comment count bar hidden, and the notice icon shown further
		// down.
		if (1 == data.type) {
			// 系统消息
			GlideUtils.getInstance().load(context, association.getLogo(), association_content_top_iv,
					requestOptions.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE));
			association_content_top_name_tv.setText(association.getTitle());
			association_content_top_class_tv.setVisibility(View.GONE);
			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.addRule(RelativeLayout.RIGHT_OF, R.id.association_content_top_iv);

			// The name view's original layout params are stashed once, keyed by its own id, before
			// being replaced with params that centre it to the right of the avatar. Rows are
			// recycled, so the else branch restores them; an author post bound into a former
			// system row then gets its normal layout back.
			if (association_content_top_name_tv.getTag(R.id.association_content_top_name_tv) == null) {
				association_content_top_name_tv.setTag(R.id.association_content_top_name_tv, association_content_top_name_tv.getLayoutParams());
			}
			association_content_top_name_tv.setLayoutParams(params);
			ll_dianzan.setVisibility(View.GONE);
			association_content_comment_num_ll.setVisibility(View.GONE);
		} else {
			ll_dianzan.setVisibility(View.VISIBLE);
			association_content_comment_num_ll.setVisibility(View.VISIBLE);
			association_content_top_class_tv.setVisibility(View.VISIBLE);
			Object nameParams = association_content_top_name_tv.getTag(R.id.association_content_top_name_tv);
			if (nameParams != null) {
				association_content_top_name_tv.setLayoutParams((ViewGroup.LayoutParams) nameParams);
			}
			association_content_top_name_tv.setText(data.author == null ? "" : data.author.name);
			// Teacher authors (role non-zero) get the owner background on the class tag, and
			// students get the plain one.
			association_content_top_class_tv.setBackgroundResource(
					(isTeacher ? R.drawable.association_class_owner_bg : R.drawable.association_class_bg));
			if (isTeacher && data.author != null) {
				RequestOptions requestOptions2 = GlideOpitionUtils.getOptions(context,
		                1, true, data.author.gender == 0 ? R.drawable.teacher_0 : R.drawable.teacher_1);
				// The club creator is labelled 指导老师 whatever the member type. Otherwise a type-2
				// teacher shows 副社长, and any other teacher has the class tag hidden. A type-1
				// teacher also gets the 社长 tag in the second slot.
				if (data.author.id.equals(association.getCreator())) {
					association_content_top_class_tv.setText("指导老师");
				} else if (indentity == 2) {
					association_content_top_class_tv.setText("副社长");
				} else {
					association_content_top_class_tv.setVisibility(View.GONE);
				}
				if (indentity == 1) {
					association_content_top_class_tv2.setBackgroundResource(R.drawable.association_class_owner_bg);
					association_content_top_class_tv2.setText("社长");
					association_content_top_class_tv2.setVisibility(View.VISIBLE);
				}
				GlideUtils.getInstance().load(context, data.author.portrait, association_content_top_iv,
						requestOptions2.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE));
			} else if (data.author != null) {
				RequestOptions requestOptions2 = GlideOpitionUtils.getOptions(context,
		                1, true, data.author.gender == 0 ? R.drawable.student_0 : R.drawable.student_1);
				// className comes from filterKlassName, with "<klass>班" as the fallback text. The
				// grade prefix indexes GRADES_ARRAY with grade - 1, so grade must be 1-based and
				// within the array; for example, grade 3 reads index 2.
				String className = CommonUtils.filterKlassName(data.author.grade, data.author.klass,
						(data.author.klass + "班"));
				association_content_top_class_tv
						.setText(String.format(Constants.GRADES_ARRAY[data.author.grade - 1] + className));
				// Students of type 1 or 2 get the matching role tag in the second slot. Type 3
				// leaves that slot hidden, as initHolder reset it.
				if (indentity < 3) {
					if (indentity == 1) {
						association_content_top_class_tv2.setText("社长");
					}
					if (indentity == 2) {
						association_content_top_class_tv2.setText("副社长");
					}
					association_content_top_class_tv2.setVisibility(View.VISIBLE);
				}
				GlideUtils.getInstance().load(context, data.author.portrait, association_content_top_iv,
						requestOptions2.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE));

			}
		}
		// The icon is reset first because the view may be recycled from a row the user liked. It
		// turns blue only when the current user's id appears in thumbs.
		association_content_praise_iv.setImageResource(R.drawable.thumbup);
		if (data.thumbs != null) {
			for (AssociationDetail.ThumbsEntity thumb : data.thumbs) {
				if (thumb.id.equals(HttpUtils.getId())) {
					association_content_praise_iv
							.setImageDrawable(mContext.getResources().getDrawable(R.drawable.association_praise_blue));
				}
			}
		}
		// The title is shown, wrapped in 【】, only when it is non-empty; for example, "Trip"
		// becomes "【Trip】".
		association_title_tv.setVisibility((data != null && !StringUtils.isEmpty(data.title)) ? View.VISIBLE : View.GONE);
		association_title_tv.setText((data != null && !StringUtils.isEmpty(data.title)) ? "【"+data.title+"】" : "");
		association_content_top_notice_iv.setVisibility(1 == data.type ? View.VISIBLE : View.GONE);
		association_content_tv.setVisibility((data != null && !StringUtils.isEmpty(data.info)) ? View.VISIBLE : View.GONE);
		association_content_tv.setText(data.info);

		// 动态的照片列表
		if (data.assets != null && data.assets.size() > 0) {
			// The image container is shown only when the post has at least one asset. The helper
			// builds its content from the asset entities and the row position.
			association_content_iv_ll.setVisibility(View.VISIBLE);
			List<String> list = new ArrayList<>();
			for (AssociationDetail.AssetsEntity asset : data.assets) {
				list.add(asset.url);
			}
			AssociationHelper.contentFragmentImages(context, association_content_iv_ll, data.assets, position);
		} else {
			association_content_iv_ll.setVisibility(View.GONE);
		}

		
		// The creation time field c is turned into a string and formatted by FriendlyTime.
		association_content_time_tv.setText(FriendlyTime.getFriendlytime(String.valueOf(data.c)));

		// Delete asks for confirmation in a CustomDialog, and only the yes button sends DELETE to
		// /v2/teamnews/<id>.
		tv_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final CustomDialog dialog = new CustomDialog(mContext);
				dialog.setMessage("您确定删除此条动态吗？");
                dialog.setNoOnclickListener(mContext.getResources().getString(R.string.cancel), new CustomDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                    }
                });
                dialog.setYesOnclickListener(mContext.getResources().getString(R.string.confirm), new CustomDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                    	dialog.dismiss();
                    	ENet.delete(Constants.URL("/v2/teamnews/") + data.id, new StringCallback() {

							@Override
							public void onSuccess(Response<String> response) {
								// On HTTP 200 the adapter does not remove the item itself. It
								// posts an audio event carrying this row's position, then the
								// detail and content refresh events, and leaves the list update to
								// subscribers.
								if (200 == response.code()) {
									//刷新切换动态audio
									AssociationAudioEvent associationAudioEvent = new AssociationAudioEvent();
									associationAudioEvent.setIndex(position);
									EventBus.getDefault().post(associationAudioEvent);
									
									EventBus.getDefault().post(new AssociationDetailEvent());
									EventBus.getDefault().post(new ContentRefreshEvent());
								}
							}
				    		
				    	}, mContext);
                    }
                });
                dialog.show();
			}
		});
		List<AssociationDetail.CommentsEntity> comments = data.comments;
		// The comment count is the size of the comments list. It shows 0, with the comment area
		// hidden, when the list is null or empty.
		if (comments != null && data.comments.size() > 0) {
			association_content_comment_tv.setText(String.valueOf(data.comments.size()));
			association_content_comment_ll.setVisibility(View.VISIBLE);
			AssociationHelper.contentFragmentComments(context, association_content_comment_ll, data);
		} else {
			association_content_comment_tv.setText("0");
			association_content_comment_ll.setVisibility(View.GONE);
		}
		// The like count is the size of the thumbs list. Tapping either the count or the icon
		// toggles the like through thumb.
		association_content_praise_tv.setText(data.thumbs != null ? String.valueOf(data.thumbs.size()) : "0");
		association_content_praise_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				thumb(holder, data, position);
			}
		});
		association_content_praise_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				thumb(holder, data, position);
			}
		});
		// Tapping the comment icon or the count posts a KeyboardEvent carrying the comment
		// container and this post, for a subscriber to handle.
		association_content_comment_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(new KeyboardEvent(association_content_comment_ll, data));
			}
		});
		association_content_comment_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(new KeyboardEvent(association_content_comment_ll, data));
			}
		});
	}

	private void comment() {
	}

	/**
	 * Copies each row view from the holder into the adapter fields. It hides the second role tag
	 * on every bind so that a recycled row does not keep a tag from its previous post.
	 */
	private void initHolder(ViewHolder holder) {
		association_content_top_iv = holder.getView(R.id.association_content_top_iv);
		association_content_top_name_tv = holder.getView(R.id.association_content_top_name_tv);
		association_content_top_class_tv = holder.getView(R.id.association_content_top_class_tv);
		association_content_top_class_tv2 = holder.getView(R.id.association_content_top_class_tv2);
		association_content_top_class_tv2.setVisibility(View.GONE);
		association_content_top_notice_iv = holder.getView(R.id.association_content_top_notice_iv);
		association_title_tv = holder.getView(R.id.association_title_tv);
		association_content_tv = holder.getView(R.id.association_content_tv);
		association_content_iv_ll = holder.getView(R.id.association_content_iv_ll);
		association_content_time_tv = holder.getView(R.id.association_content_time_tv);
		tv_delete = holder.getView(R.id.tv_delete);
		association_content_praise_iv = holder.getView(R.id.association_content_praise_iv);
		association_content_praise_tv = holder.getView(R.id.association_content_praise_tv);
		association_content_comment_iv = holder.getView(R.id.association_content_comment_iv);
		association_content_comment_tv = holder.getView(R.id.association_content_comment_tv);
		ll_dianzan = holder.getView(R.id.ll_dianzan);
		association_content_comment_num_ll = holder.getView(R.id.association_content_comment_num_ll);
		association_content_comment_ll = holder.getView(R.id.association_content_comment_ll);
		ll_dianzan = holder.getView(R.id.ll_dianzan);
	}

	// 赞
	private void thumb(ViewHolder holder, final AssociationDetail data, final int position) {
		// The same request toggles the like on the server. The body carries the current user's id,
		// name and type 1, and the same JSON is reused to build the local thumb entry.
		try {
			// 保存一份数据到本地
			final JSONObject object = new JSONObject();
			object.put("id", HttpUtils.getId());
			object.put("name", HttpUtils.getUserStringParam("name"));
			object.put("type", 1);
			// 把数据保存到服务器
	    	ENet.post(Constants.URL("/v2/teamnews/") + data.id + "/thumbs", object, new StringCallback() {

				@Override
				public void onSuccess(Response<String> response) {
					if (200 == response.code()) {
						// On HTTP 200 the local list is toggled to match: every entry with the
						// current user's id is removed, and if none was found a new entry is
						// added. For example, [A, me] becomes [A] and the count drops from 2 to 1,
						// while [A] becomes [A, me].
						boolean isSub = false;
						if (data.thumbs != null && data.thumbs.size() > 0) {
							Iterator<AssociationDetail.ThumbsEntity> iterator = data.thumbs.iterator();
							while (iterator.hasNext()) {
								AssociationDetail.ThumbsEntity entity = iterator.next();
								if (StringUtils.equals(HttpUtils.getId(), entity.id)) {
									isSub = true;
									iterator.remove();
								}
							}
						}
						if (!isSub) {
							if (data.thumbs == null) {
								data.thumbs = new ArrayList<>();
							}
							data.thumbs.add(AssociationDetail.ThumbsEntity.objectFromData(object.toString()));
						}
						// Rebinding the row redraws the icon colour and the count from the updated
						// list.
						AssociationContentAdapter.this.notifyItemChanged(position);
					}
				}
	    		
	    	}, mContext);
		} catch (JSONException e) {
			// A JSONException while building the body means no request is sent.
			e.printStackTrace();
		}
	}

	/**
	 * Must be called before the first bind, since convert dereferences association without a null
	 * check.
	 */
	public void setAssociation(Association association) {
		this.association = association;
	}
}
