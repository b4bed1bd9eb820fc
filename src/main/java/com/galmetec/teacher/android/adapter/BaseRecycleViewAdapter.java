package com.galmetec.teacher.android.adapter;

import android.support.v7.widget.RecyclerView;

import com.galmetec.teacher.android.model.CircleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the task-detail list: holds the CircleItem rows that subclasses bind.
 */
public abstract class BaseRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<CircleItem> datas = new ArrayList<>();

    public List<CircleItem> getDatas() {
        return datas;
    }

    public void setDatas(List<CircleItem> datas) {
        this.datas = datas;
    }
}
