/*
 * Shows honor records as rows with the student's name and portrait, a title, and up to three
 * icon-and-text lines whose meaning depends on the record's type and p_lv. Each bind first makes
 * every optional view visible and then hides the ones this item does not use, so a recycled row
 * never keeps hiding left over from an earlier item. Tapping the data area opens
 * HonorDetailActivity and passes the whole item as a JSON string under the "data" extra.
 */
package com.galmetec.teacher.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.outside.HonorDetailActivity;
import com.galmetec.teacher.android.model.BonusPointModel;
import com.galmetec.teacher.android.utils.CodeUtils;
import com.galmetec.teacher.android.utils.GlideOpitionUtils;
import com.galmetec.teacher.android.utils.GlideUtils;

import java.util.Date;

public class BonusAdapter extends BaseQuickAdapter<BonusPointModel, BaseViewHolder> {
    /**
     * Set from the constructor argument; the click handler and all resource lookups in convert use
     * this field.
     */
    private Context mContext;

    public BonusAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final BonusPointModel item) {
        ImageView item_my_bonus_head_iv = helper.getView(R.id.item_my_honor_head_iv);
        TextView item_my_bonus_stuname_tv = helper.getView(R.id.item_my_honor_stu_name_tv);
        LinearLayout item_my_bonus_data_ll = helper.getView(R.id.item_my_bonus_data_ll);
        ImageView item_bonus_type_iv = helper.getView(R.id.item_my_honor_type_iv);
        ImageView item_bonus_range_iv = helper.getView(R.id.item_my_honor_range_iv);
        ImageView item_bonus_level_iv = helper.getView(R.id.item_my_honor_level_iv);
        ImageView item_bonus_time_iv = helper.getView(R.id.item_my_honor_time_iv);
        LinearLayout item_bonus_ll = helper.getView(R.id.item_my_honor_ll);
        LinearLayout ll_4 = helper.getView(R.id.ll_4);

        helper.setText(R.id.item_my_honor_name_tv,item.getTitle());
        // Resets visibility for a recycled row before the branches below hide views again.
        ll_4.setVisibility(View.VISIBLE);
        item_bonus_ll.setVisibility(View.VISIBLE);
        item_bonus_time_iv.setVisibility(View.VISIBLE);
        item_bonus_level_iv.setVisibility(View.VISIBLE);
        item_bonus_range_iv.setVisibility(View.VISIBLE);
        item_bonus_type_iv.setVisibility(View.VISIBLE);
        helper.getView(R.id.item_my_honor_time_tv).setVisibility(View.VISIBLE);

        item_my_bonus_data_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, HonorDetailActivity.class);
                // fastjson serialises the whole record, so the detail screen receives every field
                // the model exposes.
                intent.putExtra("data", JSON.toJSON(item).toString());
                mContext.startActivity(intent);
            }
        });
        item_my_bonus_stuname_tv.setText(item.getName());
        GlideUtils.getInstance().load(mContext, item.getPortrait(), item_my_bonus_head_iv, GlideOpitionUtils.getWrongCircleHeadOptions(mContext, 1));

        // When type is not 1, the type line shows bonusType and the range line shows bonusSLv.
        // Then p_lv 0 or 1 puts the date, with the time icon, into the level line and hides the
        // time line and ll_4. Any other p_lv shows bonusPLv in the level line and the date in the
        // time line.
        if (item.getType() != 1) {
            item_bonus_type_iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.upload_honor_match_type));
            item_bonus_range_iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.upload_honor_match_range));
            helper.setText(R.id.item_my_honor_type_tv, CodeUtils.bonusType(item.getType()));
            helper.setText(R.id.item_my_honor_range_tv, CodeUtils.bonusSLv(item.getS_lv()));
            if (item.getP_lv() == 1 || item.getP_lv() == 0) {
                item_bonus_level_iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.upload_honor_time));
                item_bonus_time_iv.setVisibility(View.GONE);
                ll_4.setVisibility(View.GONE);
                helper.getView(R.id.item_my_honor_time_tv).setVisibility(View.GONE);
                // getGetTime is wrapped in new Date(long), so it is read as epoch milliseconds and
                // formatted with Constants.ymdFormat.
                helper.setText(R.id.item_my_honor_level_tv, TimeUtils.date2String(new Date(item.getGetTime()), Constants.ymdFormat));
            } else {
                item_bonus_level_iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.upload_honor_match_level));
                item_bonus_time_iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.upload_honor_time));
                helper.setText(R.id.item_my_honor_level_tv, CodeUtils.bonusPLv(item.getP_lv()));
                helper.setText(R.id.item_my_honor_time_tv, TimeUtils.date2String(new Date(item.getGetTime()), Constants.ymdFormat));
            }

        } else {
            // Type 1 uses the type line for the s_lv label and shows the range icon there instead
            // of a type label.
            item_bonus_type_iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.upload_honor_match_range));
            helper.setText(R.id.item_my_honor_type_tv, CodeUtils.bonusSLv(item.getS_lv()));
            // With any p_lv other than 0 or 1, the range line shows the bonusPLv label with the
            // level icon and the level line shows the date; the time line and ll_4 are hidden. For
            // example, type 1 with p_lv 3 shows bonusSLv, then bonusPLv(3), then the date.
            if (item.getP_lv() != 1 && item.getP_lv() != 0) {
                item_bonus_level_iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.upload_honor_time));
                item_bonus_time_iv.setVisibility(View.GONE);
                ll_4.setVisibility(View.GONE);
                helper.getView(R.id.item_my_honor_time_tv).setVisibility(View.GONE);
                helper.setText(R.id.item_my_honor_range_tv, CodeUtils.bonusPLv(item.getP_lv()));
                item_bonus_range_iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.upload_honor_match_level));
                helper.setText(R.id.item_my_honor_level_tv, TimeUtils.date2String(new Date(item.getGetTime()), Constants.ymdFormat));
            } else {
                // With p_lv 0 or 1, the range line carries the date, and item_my_honor_ll and ll_4
                // are hidden.
                item_bonus_range_iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.upload_honor_time));
                helper.setText(R.id.item_my_honor_range_tv, TimeUtils.date2String(new Date(item.getGetTime()), Constants.ymdFormat));
                item_bonus_ll.setVisibility(View.GONE);
                ll_4.setVisibility(View.GONE);
            }

        }

    }
}
