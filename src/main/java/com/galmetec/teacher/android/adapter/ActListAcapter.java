/*
 * Binds each art-performance asset to a row showing its title, a friendly time, a grid of image or
 * video thumbnails and a delete button. Delete opens a confirm dialog, then deletePhtoto sends a
 * PUT to the performance endpoint naming the row's index in assets_drop. On a 200 reply it posts
 * an event and swaps the adapter data for the returned asset list, which rebinds every row.
 * Tapping a grid cell either plays the item's first video or opens an image preview.
 */
package com.galmetec.teacher.android.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.media.VideoPlayActivity;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.ArtListModel;
import com.galmetec.teacher.android.utils.FriendlyTime;
import com.galmetec.teacher.android.utils.GlideUtils;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.utils.ViewUtil;
import com.galmetec.teacher.android.view.CustomDialog;
import com.galmetec.teacher.android.view.ImagePreview;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ActListAcapter extends BaseQuickAdapter<ArtListModel.AssetsBean, BaseViewHolder> {

    /**
     * Id of the performance record; it is appended to the endpoint path when an asset is deleted.
     */
    private String id;
    private CustomDialog dialog;
    /**
     * Reassigned on every bind before that row's grid adapter is built, so each grid receives its
     * own row's list.
     */
    private List<String> strings = new ArrayList<>();

    public ActListAcapter(int layoutResId, String id) {
        super(layoutResId);
        this.id = id;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ArtListModel.AssetsBean item) {
        item.setPos(0);
        helper.setText(R.id.act_title_tv, item.getText());
        // Images take priority over videos; when both are missing, the grid gets an empty list and
        // shows no cells.
        if(item.getImages()!=null&&item.getImages().size()>0) {
            strings = item.getImages();
        }else if(item.getVideos()!=null&&item.getVideos().size()>0){
            strings=item.getVideos();
        }else{
            strings=new ArrayList<>();
        }
        helper.setText(R.id.time_tv, FriendlyTime.getFriendlytime(String.valueOf(item.getC())));
        helper.getView(R.id.delete_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is kept in a field so the button listeners can dismiss it; each click
                // on delete replaces it with a new one.
                dialog = new CustomDialog(mContext);
                dialog.setMessage(mContext.getString(R.string.sure_delete));
                dialog.setYesOnclickListener(mContext.getString(R.string.delete), new CustomDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        deletePhtoto(item);
                        dialog.dismiss();
                    }
                });
                dialog.setNoOnclickListener(mContext.getString(R.string.cancel), new CustomDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        CommonAdapter commonAdapter = new CommonAdapter<String>(mContext, R.layout.item_push_gv, strings) {
            @Override
            protected void convert(ViewHolder viewHolder, String s, int position) {
                ImageView gridPicIv = viewHolder.getView(R.id.item_association_gv_iv);
                RelativeLayout.LayoutParams layoutParamIv;
                // Cell height is 180dp on tablets and 90dp otherwise, with 10dp margins on the
                // left, top and right.
                if (ViewUtil.isPad()) {
                    layoutParamIv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            SizeUtils.dp2px(180));
                } else {
                    layoutParamIv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            SizeUtils.dp2px(90));
                }
                layoutParamIv.setMargins(SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(10), 0);
                gridPicIv.setLayoutParams(layoutParamIv);
                GlideUtils.getInstance().load(mContext, s, gridPicIv);
                // The play badge depends only on whether the item has any video, so every cell in
                // the row gets the same visibility.
                if (item.getVideos() != null && item.getVideos().size() > 0) {
                    viewHolder.setVisible(R.id.item_play, true);
                } else {
                    viewHolder.setVisible(R.id.item_play, false);
                }


            }
        };
        GridView imageList = helper.getView(R.id.image_list);
        imageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With videos, any cell opens the first video URL; otherwise the image preview
                // starts at the tapped cell's position.
                if (item.getVideos() != null && item.getVideos().size() > 0) {
                    Intent intent = new Intent(mContext, VideoPlayActivity.class);
                    intent.putExtra("videoUrl", item.getVideos().get(0));
                    mContext.startActivity(intent);
                } else {
                    new ImagePreview(mContext, position, item.getImages()).show();
                }
            }
        });
        imageList.setAdapter(commonAdapter);

    }


    /**
     * Finds the bean in the adapter data with indexOf, which compares by equals; returns -1 when
     * the bean is null, the data is null or empty, or no match exists.
     */
    private int getItemPosition(ArtListModel.AssetsBean assetsBean) {
        int pos = -1;
        if (assetsBean != null && mData != null && !mData.isEmpty()) {
            pos = mData.indexOf(assetsBean);
        }
        return pos;
    }

    public void deletePhtoto(final ArtListModel.AssetsBean assetsBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The index is sent as a bracketed string, not as a JSON array; e.g. the third row
            // gives "[2]".
            String num = "[" + getItemPosition(assetsBean) + "]";
            jsonObject.put("assets_drop", num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ENet.put(Constants.URL("/v2/artperformance/") + id, jsonObject, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // On 200 an Integer 1 goes out on EventBus and the data is replaced by the
                    // assets parsed from the body. A 400 whose body has error_code 300007 shows a
                    // toast, and other codes do nothing. Parse failures fall into the catch and
                    // are only printed.
                    if (200 == response.code()) {
                        EventBus.getDefault().post(new Integer(1));
                        ArtListModel artListModel = JSON.parseObject(response.body(), ArtListModel.class);
                        setNewData(artListModel.getAssets());
                    } else if (400 == response.code() && 300007 == new JSONObject(response.body()).getInt("error_code")) {
                        MyToastUtil.showToast(mContext.getString(R.string.enter_verification_code_wrong));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }, mContext);
    }
}
