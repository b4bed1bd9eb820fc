/*
 * Each Integer in the list is used as a drawable resource id and set on empty_iv, so the list
 * holds resource ids, not counts.
 */
package com.galmetec.teacher.android.adapter;

import android.content.Context;

import com.galmetec.teacher.android.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class EmptyAdapter extends CommonAdapter<Integer> {
    public EmptyAdapter(Context context, int layoutId, List<Integer> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Integer item, int position) {
        holder.setImageResource(R.id.empty_iv,item);
    }
}
