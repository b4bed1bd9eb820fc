/*
 * Feeds a ListView with notice rows: each NoticeBean in the list becomes one inflated item_notice
 * row showing a subject badge, title, content and formatted time. getView reuses rows through a
 * ViewHolder kept in the view's tag, so findViewById runs only when a row is first inflated.
 */
package com.galmetec.teacher.android.adapter.notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.bean.NoticeBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class NoticeAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Kept as the caller's list reference, so the count and items follow whatever the caller puts
     * in it.
     */
    private List<NoticeBean> mData;

    public NoticeAdapter(Context context, List<NoticeBean> data){
        mContext = context;
        mData = data;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        final NoticeBean data = (NoticeBean) getItem(position);
        View v;
        // A null convertView means there is no recycled row, so a new one is inflated and its four
        // TextViews are looked up once and cached in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            v = inflater.inflate(R.layout.item_notice, null);
            holder.tvSubject =  v.findViewById(R.id.tv_subject);
            holder.tvTitle =  v.findViewById(R.id.tv_title);
            holder.tvContent =  v.findViewById(R.id.tv_content);
            holder.tvTime =  v.findViewById(R.id.tv_time);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }

        // Only a subject of exactly "mu" gets the badge "音"; any other value gets "美".
        if (StringUtils.equals(data.getSubject(), "mu")){
            holder.tvSubject.setText("音");
        }else {
            holder.tvSubject.setText("美");
        }

        holder.tvTitle.setText(data.getTitle());
        holder.tvContent.setText(data.getContent());
        // getC() is passed as milliseconds and shown with the year, month, day, hour and minute
        // pattern in the device's default time zone.
        holder.tvTime.setText(TimeUtils.millis2String(data.getC(), new SimpleDateFormat("yyyy年MM月dd日 HH:mm")));
        return v;
    }

    class ViewHolder {
        TextView tvSubject;
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;
    }

}
