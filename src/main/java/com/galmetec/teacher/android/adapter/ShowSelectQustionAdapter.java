/*
 * Lists question-type filters. Each row shows a localized type name and, for concrete types, a
 * selected/total count. The highlighted row is the one whose entity type equals the adapter's type
 * string, and rows with no questions are dimmed. Views are reused through a
 * SelectQuestionScreenHolder tag. setType only stores the new type, so the caller refreshes the
 * list.
 */
package com.galmetec.teacher.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.model.ShowSelectQuestionEntity;

import java.util.List;

public class ShowSelectQustionAdapter extends BaseAdapter {

	private Context mContext;
	private List<ShowSelectQuestionEntity> datas ;
	/**
	 * Type key of the selected filter, compared with each entity's getType. It must be non-null,
	 * because getView calls equals on it.
	 */
	private String type;

	public ShowSelectQustionAdapter(Context mContext, List<ShowSelectQuestionEntity> datas, String type) {
		super();
		this.mContext = mContext;
		this.datas = datas;
		this.type = type;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectQuestionScreenHolder holder = null;
		// A new row is inflated only when no view is offered for reuse. Otherwise the holder is
		// read back from the view's tag.
		if(convertView == null){
			holder = new SelectQuestionScreenHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_question_screen, null);
			holder.tv_show_text = (TextView)convertView.findViewById(R.id.tv_show_text);
			convertView.setTag(holder);
		}else{
			holder = (SelectQuestionScreenHolder) convertView.getTag();
		}
		ShowSelectQuestionEntity item = (ShowSelectQuestionEntity) getItem(position);
		String  text = "";
		// Switching on a String calls its hashCode, so an entity type must not be null. An
		// unrecognized type leaves the text empty.
		switch (item.getType()) {
			case "ALL":
				text = mContext.getString(R.string.all);
				break;
			case "suite":
				// Example: selected 2 and total 5 yield the suite label followed by "（2/5）" in
				// full-width parentheses.
				text = mContext.getString(R.string.suite_question) + "（" + item.getSelected() + "/" + item.getTotal() + "）";
				break;
			case "single":
				text  = mContext.getString(R.string.single)+ "（" + item.getSelected() + "/" + item.getTotal() + "）";
				break;

			case "multi":
				text = mContext.getString(R.string.multi) + "（" + item.getSelected() + "/" + item.getTotal() + "）";
				break;

			case "pair":
				text  = mContext.getString(R.string.pair) + "（" + item.getSelected() + "/" + item.getTotal() + "）";
				break;

			case "dnd":
				text  = mContext.getString(R.string.dnd)+ "（" + item.getSelected() + "/" + item.getTotal() + "）";
				break;
			case "gapfilling":
				text  = mContext.getString(R.string.gapfilling)+ "（" + item.getSelected() + "/" + item.getTotal() + "）";
				break;

			case "singing":
				text  = mContext.getString(R.string.singing)+ "（" + item.getSelected() + "/" + item.getTotal() + "）";
				break;

			case "judge":
				text  = mContext.getString(R.string.judge) + "（" + item.getSelected() + "/" + item.getTotal() + "）";
				break;

			case "rhythm":
				text = mContext.getString(R.string.rhythm) + "（" + item.getSelected() + "/" + item.getTotal() + "）";
				break;

			case "structural":
				text = mContext.getString(R.string.structural) + "（" + item.getSelected() + "/" + item.getTotal() + "）";
				break;

			case "fillcolor":
				text = mContext.getString(R.string.fill_color) + "（" + item.getSelected() + "/" + item.getTotal() + "）";
				break;
		}

		holder.tv_show_text.setText(text);
		// A total of 0 dims the row to Grey_200. "ALL" is the exception: it shows no count and
		// stays Grey_700.
		if(item.getTotal() == 0){
			if("ALL".equals(item.getType())){
				holder.tv_show_text.setTextColor(mContext.getResources().getColor(R.color.Grey_700));
			}else{
				holder.tv_show_text.setTextColor(mContext.getResources().getColor(R.color.Grey_200));
			}
		}else{
			holder.tv_show_text.setTextColor(mContext.getResources().getColor(R.color.Grey_700));
		}

		// Checked last, so the selected filter's main color overrides the dimming above even when
		// its total is 0.
		if(type.equals(item.getType())){
			holder.tv_show_text.setTextColor(mContext.getResources().getColor(R.color.main_color));
		}

		return convertView;
	}

	class SelectQuestionScreenHolder{
		TextView tv_show_text;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
