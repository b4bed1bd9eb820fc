/*
 * Binds art activity list items from ArtListModel. Ended activities, whose end time is before now,
 * get the ended icon, a fixed blue title color and a visible end label. Running ones get the
 * current icon, the main color and a hidden end label. Each row also shows the title, initiator,
 * music or art type, start time and member count.
 */
package com.galmetec.teacher.android.adapter;

import android.content.Context;
import android.graphics.Color;

import com.blankj.utilcode.util.TimeUtils;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.model.ArtListModel;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class LiteratureAdapter extends CommonAdapter<ArtListModel> {

    public LiteratureAdapter(Context context, int layoutId, List<ArtListModel> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ArtListModel artListModel, int i) {
        // Times are compared in milliseconds against TimeUtils.getNowMills, so an end time equal
        // to now counts as running.
        if (artListModel.getEnd_time()-TimeUtils.getNowMills()<0){
            holder.setImageResource(R.id.item_proctical_iv,R.drawable.item_act_list_end);
            holder.setTextColor(R.id.item_proctical_name_tv, Color.parseColor("#2D70A6"));
            holder.setVisible(R.id.list_end_tv,true);
        }else {
            holder.setImageResource(R.id.item_proctical_iv,R.drawable.item_act_list_now);
            holder.setTextColorRes(R.id.item_proctical_name_tv,R.color.main_color);
            holder.setVisible(R.id.list_end_tv,false);
        }
        holder.setText(R.id.item_proctical_name_tv, artListModel.getTitle());
        holder.setText(R.id.tec_name_tv, "发起人：" + artListModel.getC_name());
        // A type of "mu" shows music (音乐), and any other value shows art (美术); a null type throws.
        holder.setText(R.id.type_tv, "类型：" + (artListModel.getType().equals("mu") ? "音乐" : "美术"));
        holder.setText(R.id.start_time_tv, "活动时间：" + TimeUtils.millis2String(artListModel.getBegin_time(),new SimpleDateFormat("yyyy年M月d日 HH:mm")));
        holder.setText(R.id.number_tv, "总人数：" + artListModel.getTotal_member());
    }

    /**
     * Replaces the list held by CommonAdapter and redraws.
     */
    public void setData(List<ArtListModel> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    /**
     * Replaces a null list with an empty one, so callers can add to the result without a check.
     */
    public List<ArtListModel> getData() {
        if (mDatas==null){
            mDatas=new ArrayList<>();
        }
        return this.mDatas;
    }
}
