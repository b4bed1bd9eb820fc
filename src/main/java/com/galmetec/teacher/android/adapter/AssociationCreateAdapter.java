/*
 * Fills list rows for club leaders. Each row shows the member's name, a portrait with a
 * gender-based teacher placeholder, and two chips built by createView: one for the teaching
 * subject and one for the club role. Rows are recycled through an AssociationMemberHolder kept as
 * the convertView tag, so getView clears the chip container before adding the chips again.
 */
package com.galmetec.teacher.android.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.model.Association;
import com.galmetec.teacher.android.utils.GlideOpitionUtils;
import com.galmetec.teacher.android.utils.GlideUtils;

import java.util.List;

public class AssociationCreateAdapter extends BaseAdapter {

	private Association association;
	private Context mContext;
	private List<Association.MembersBean> datas;
	private String cName;

	public void setcName(String cName) {
		this.cName = cName;
	}

	public AssociationCreateAdapter(Context mContext, List<Association.MembersBean> datas) {
		super();
		this.mContext = mContext;
		this.datas = datas;
	}

	public int getCount() {
		return datas.size();
	}

	public Object getItem(int position) {
		return datas.get(position);
	}

	/**
	 * The row id is simply the position.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		View v;
		AssociationMemberHolder holder;
		Association.MembersBean data = datas.get(position);
		if (convertView != null) {
			v = convertView;
			holder = (AssociationMemberHolder) convertView.getTag();
		} else {
			holder = new AssociationMemberHolder();
			v = LayoutInflater.from(mContext).inflate(R.layout.item_assocition_cretor, null);
			holder.ivHead = v.findViewById(R.id.iv_head);
			holder.tvName = v.findViewById(R.id.tv_name);
			holder.llMain = v.findViewById(R.id.ll_main);
			v.setTag(holder);
		}
		holder.tvName.setText(data.getName());
		RequestOptions requestOptions = GlideOpitionUtils.getOptions(mContext,
                1, true, 1 == data.getGender() ? R.drawable.teacher_1 : R.drawable.teacher_0);
		GlideUtils.getInstance().load(mContext, data.getPortrait(), holder.ivHead, requestOptions.skipMemoryCache(true)
				.diskCacheStrategy(DiskCacheStrategy.NONE));
		// Without clearing, a recycled row would pile up chips from every earlier bind.
		holder.llMain.removeAllViews();
		// Both chips share these params: wrap content, centred vertically, with a 10dp left
		// margin.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		params.setMargins(SizeUtils.dp2px(10), 0, 0, 0);
		StringBuilder sb = new StringBuilder();
		TextView tvSub = createView();
		// Subject chip: ar set gives 美术, with /音乐 appended when mu is also set; only mu gives 音乐;
		// a null teaching, or neither subject, falls back to 美术/音乐.
		if (data.getTeaching() != null && data.getTeaching().getAr() != null) {
			sb.append("美术");
			if (data.getTeaching() != null && data.getTeaching().getMu() != null) {
				sb.append("/音乐");
			}
			tvSub.setText(sb.toString());
			holder.llMain.addView(tvSub, params);
		} else if (data.getTeaching() != null && data.getTeaching().getMu() != null) {
			sb.append("音乐");
			tvSub.setText(sb.toString());
			holder.llMain.addView(tvSub, params);
		} else {
			sb.append("美术/音乐");
			tvSub.setText(sb.toString());
			holder.llMain.addView(tvSub, params);
		}
		tvSub = createView();
		// Role chip: type 1 shows 社长, and every other type shows 副社长.
		if (data.getType() == 1) {
			tvSub.setText("社长");
		} else {
			tvSub.setText("副社长");
		}
		holder.llMain.addView(tvSub, params);
		return v;
	}

	class AssociationMemberHolder {

		private ImageView ivHead;
		private TextView tvName;
		private LinearLayout llMain;
	}

	public void setAssociation(Association association) {
		this.association = association;
	}
	
	/**
	 * Builds one chip with a blue 4dp shape background, white centred 11sp text and 5dp by 2dp
	 * padding.
	 */
	private TextView createView() {
		TextView tv = new TextView(mContext);
		tv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_blue_4dp));
		tv.setTextColor(mContext.getResources().getColor(R.color.white));
		tv.setTextSize(11);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(SizeUtils.dp2px(5), SizeUtils.dp2px(2), SizeUtils.dp2px(5), SizeUtils.dp2px(2));
		return tv;
	}

}
