/*
 * Fills a bonus/honor list row whose four icon-and-text slots shift with the item's type and p_lv.
 * Type and range texts come from CodeUtils lookups, and the date comes from getGetTime formatted
 * with Constants.ymdFormat. When type is not 1, the slots hold type, range, level and date. Type 1
 * drops the type value and moves each later value one slot forward, and a p_lv of 1 drops the
 * level value the same way.
 */
package com.galmetec.teacher.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.model.BonusPointModel;
import com.galmetec.teacher.android.utils.CodeUtils;

import java.util.Date;

public class PersonalBonusAdapter extends BaseQuickAdapter<BonusPointModel, BaseViewHolder> {

    private Context mContext;

    public PersonalBonusAdapter(int layoutResId, Context mContext) {
        super(layoutResId);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, BonusPointModel item) {
        ImageView honor_type_iv = helper.getView(R.id.item_my_honor_type_iv);
        ImageView honor_range_iv = helper.getView(R.id.item_my_honor_range_iv);
        ImageView honor_level_iv = helper.getView(R.id.item_my_honor_level_iv);
        ImageView honor_time_iv = helper.getView(R.id.item_my_honor_time_iv);
        LinearLayout honorLl = helper.getView(R.id.item_my_honor_ll);
        // Reset to visible on every bind, because the last branch hides it and the row view may be
        // reused for another item.
        honorLl.setVisibility(View.VISIBLE);
        helper.setText(R.id.item_my_honor_name_tv, item.getTitle());
        // Example: type 2 with p_lv 3 gives type, s_lv range, p_lv level and the date in the time
        // slot. Type 2 with p_lv 1 puts the date in the level slot and hides the time slot.
        if (1 != item.getType()) {
            honor_type_iv.setImageDrawable((mContext.getResources().getDrawable(R.drawable.upload_honor_match_type)));
            honor_range_iv.setImageDrawable((mContext.getResources().getDrawable(R.drawable.upload_honor_match_range)));
            helper.setText(R.id.item_my_honor_type_tv, CodeUtils.bonusType(item.getType()));
            helper.setText(R.id.item_my_honor_range_tv, CodeUtils.bonusSLv(item.getS_lv()));
            if (1 != item.getP_lv()) {
                honor_level_iv.setImageDrawable((mContext.getResources().getDrawable(R.drawable.upload_honor_match_level)));
                honor_time_iv.setImageDrawable((mContext.getResources().getDrawable(R.drawable.upload_honor_time)));
                honor_time_iv.setVisibility(View.VISIBLE);
                helper.getView(R.id.item_my_honor_time_tv).setVisibility(View.VISIBLE);
                helper.setText(R.id.item_my_honor_level_tv, CodeUtils.bonusPLv(item.getP_lv()));
                // getGetTime is passed to the Date constructor, so it is read as epoch
                // milliseconds.
                helper.setText(R.id.item_my_honor_time_tv, TimeUtils.date2String(new Date(item.getGetTime()), Constants
                        .ymdFormat));
            } else {
                honor_level_iv.setImageDrawable((mContext.getResources().getDrawable(R.drawable.upload_honor_time)));
                honor_time_iv.setVisibility(View.GONE);
                helper.getView(R.id.item_my_honor_time_tv).setVisibility(View.GONE);
                helper.setText(R.id.item_my_honor_level_tv, TimeUtils.date2String(new Date(item.getGetTime()),
                        Constants.ymdFormat));
            }
        } else {
            // Type 1: the type slot carries the s_lv range text with the range icon.
            honor_type_iv.setImageDrawable((mContext.getResources().getDrawable(R.drawable.upload_honor_match_range)));
            helper.setText(R.id.item_my_honor_type_tv, CodeUtils.bonusSLv(item.getS_lv()));
            // A p_lv other than 1 puts the level text in the range slot and the date in the level
            // slot, and hides the time slot.
            if (1 != item.getP_lv()) {
                honor_range_iv.setImageDrawable((mContext.getResources().getDrawable(R.drawable.upload_honor_match_level)));
                honor_level_iv.setImageDrawable((mContext.getResources().getDrawable(R.drawable.upload_honor_time)));
                honor_time_iv.setVisibility(View.GONE);
                helper.getView(R.id.item_my_honor_time_tv).setVisibility(View.GONE);
                helper.setText(R.id.item_my_honor_range_tv, CodeUtils.bonusPLv(item.getP_lv()));
                helper.setText(R.id.item_my_honor_level_tv, TimeUtils.date2String(new Date(item.getGetTime()),
                        Constants.ymdFormat));
            } else {
                // Type and p_lv both 1: the range slot carries the date, and the item_my_honor_ll
                // layout is hidden.
                honor_range_iv.setImageDrawable((mContext.getResources().getDrawable(R.drawable.upload_honor_time)));
                helper.setText(R.id.item_my_honor_range_tv, TimeUtils.date2String(new Date(item.getGetTime()),
                        Constants.ymdFormat));
                honorLl.setVisibility(View.GONE);
            }
        }
    }
}
