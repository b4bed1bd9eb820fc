/*
 * Lists difficulty choices as text rows, coloring the row at index diff with the main color and
 * the rest grey. Rows reuse convertView with a SelectDiffHolder tag, so findViewById runs once per
 * inflated view. setDiff only stores the index, and the caller refreshes the list to repaint.
 */
package com.galmetec.teacher.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmetec.teacher.android.R;

import java.util.List;

public class ShowSelectDiffAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> datas ;
	/**
	 * Index into datas of the highlighted row. A value outside 0 to size-1 highlights no row.
	 */
	private int diff;

	public ShowSelectDiffAdapter(Context mContext, List<String> datas , int diff) {
		super();
		this.mContext = mContext;
		this.datas = datas;
		this.diff = diff;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public String getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectDiffHolder  holder = null;
		if(convertView == null){
			holder = new SelectDiffHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_question_screen, null);
			holder.tv_diff = (TextView)convertView.findViewById(R.id.tv_show_text);
			convertView.setTag(holder);
		}else{
			holder = (SelectDiffHolder)convertView.getTag();
		}

		final String item = getItem(position);
		holder.tv_diff.setText(item);
		// Text color is set in both branches, so a reused view does not keep the highlight from
		// its previous position.
		if(diff == position){
			holder.tv_diff.setTextColor(mContext.getResources().getColor(R.color.main_color));
		}else{
			holder.tv_diff.setTextColor(mContext.getResources().getColor(R.color.Grey_700));
		}

		return convertView;
	}

	public int getDiff() {
		return diff;
	}

	public void setDiff(int diff) {
		this.diff = diff;
	}

	class SelectDiffHolder{
		TextView tv_diff;
	}
}
