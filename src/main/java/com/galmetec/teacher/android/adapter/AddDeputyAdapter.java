/*
 * Shows teachers as rows with a portrait, a name and a subject label, and lets the user toggle a
 * selection icon on each row. Selections live in mapSelect, keyed by row position. Callers read
 * them through getMapSelect or replace them through setMapSelect. Toggling changes the icon and
 * the map directly, without a full list refresh.
 */
package com.galmetec.teacher.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.bean.TeacherBean;
import com.galmetec.teacher.android.utils.GlideOpitionUtils;
import com.galmetec.teacher.android.utils.GlideUtils;
import com.galmetec.teacher.android.utils.HttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddDeputyAdapter extends BaseAdapter {
    private List<TeacherBean> mData;
    private Context mContext;

    /**
     * Keys are list positions and not teacher identities, so they match rows only while mData
     * keeps the same order.
     */
    private Map<Integer,TeacherBean> mapSelect = new HashMap<>();

    public AddDeputyAdapter(Context context,List<TeacherBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AddViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_assocition_add, null);
            holder = new AddViewHolder();
            holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.tvname = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvTip = (TextView) convertView.findViewById(R.id.tv_tip);
            holder.ivState = (ImageView) convertView.findViewById(R.id.iv_state);
            convertView.setTag(holder);
        } else {
            holder = (AddViewHolder) convertView.getTag();
        }
        final TeacherBean teacherBean = mData.get(position);
        // The fallback portrait depends on HttpUtils.getGender, not on this row's teacher: 0 picks
        // teacher_0 and anything else picks teacher_1.
        int defaultImg = HttpUtils.getGender()==0?R.drawable.teacher_0:R.drawable.teacher_1;
        RequestOptions requestOptions = GlideOpitionUtils.getOptions(mContext,1,true,defaultImg);
        GlideUtils.getInstance().load(mContext, teacherBean.getPortrait(), holder.ivHead, requestOptions);
        holder.tvname.setText(teacherBean.getName());
        StringBuilder sb = new StringBuilder();

        // Art only, art plus "/音乐", or music only, depending on which subjects are non-null. If
        // both are null, or teaching itself is null, both labels are shown.
        if (teacherBean.getTeaching() != null && teacherBean.getTeaching().getAr() != null) {
            sb.append("美术");
            if (teacherBean.getTeaching() != null && teacherBean.getTeaching().getMu() != null) {
                sb.append("/音乐");
            }
        } else if (teacherBean.getTeaching() != null && teacherBean.getTeaching().getMu() != null) {
            sb.append("音乐");
        } else {
            sb.append("美术/音乐");
        }
        holder.tvTip.setText(sb.toString());

        // The icon is reset from the map on each bind because recycled rows would otherwise show
        // another row's state.
        if(mapSelect.get(position) != null){
            holder.ivState.setImageResource(R.drawable.selected);
        }else {
            holder.ivState.setImageResource(R.drawable.un_selected);
        }

        holder.ivState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position and teacherBean are the values captured at bind time, so the toggle
                // always applies to the row that was bound.
                if(mapSelect.get(position) != null){
                    ((ImageView) v).setImageResource(R.drawable.un_selected);
                    mapSelect.remove(position);
                } else {
                    ((ImageView) v).setImageResource(R.drawable.selected);
                    mapSelect.put(position, teacherBean);
                }
            }
        });

        return convertView;
    }

    public Map<Integer, TeacherBean> getMapSelect() {
        return mapSelect;
    }

    /**
     * The new map takes effect as rows are next bound; rows already on screen keep their icons.
     */
    public void setMapSelect(Map<Integer, TeacherBean> mapSelect) {
        this.mapSelect = mapSelect;
    }

    class AddViewHolder {
        ImageView ivHead;
        TextView tvname;
        TextView tvTip;
        ImageView ivState;

    }
}
