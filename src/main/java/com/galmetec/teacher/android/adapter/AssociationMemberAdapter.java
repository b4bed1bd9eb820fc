/*
 * Fills list rows for student members with the name, a placeholder avatar picked by gender, the
 * student number and a grade-plus-class label. Rows reuse their views through an
 * AssociationMemberHolder stored as the convertView tag, so findViewById runs only when a row is
 * first inflated.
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
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.model.Association;
import com.galmetec.teacher.android.utils.GlideOpitionUtils;
import com.galmetec.teacher.android.utils.GlideUtils;

import java.util.List;

public class AssociationMemberAdapter extends BaseAdapter {

	private Association association;
	private Context mContext;
	private List<Association.MembersBean> datas;
	private String cName;

	public void setcName(String cName) {
		this.cName = cName;
	}

	public AssociationMemberAdapter(Context mContext, List<Association.MembersBean> datas) {
		super();
		this.mContext = mContext;
		this.datas = datas;
	}

	public int getCount() {
		return datas.size();
	}

	public Object getItem(int position) {
		return datas.get(position);
	}

	/**
	 * The row id is simply the position.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		View v;
		AssociationMemberHolder holder;
		Association.MembersBean data = datas.get(position);
		if (convertView != null) {
			v = convertView;
			holder = (AssociationMemberHolder) convertView.getTag();
		} else {
			holder = new AssociationMemberHolder();
			v = LayoutInflater.from(mContext).inflate(R.layout.item_association_member, null);
			holder.ivHead = (ImageView) v.findViewById(R.id.iv_head);
			holder.tvName = (TextView) v.findViewById(R.id.tv_name);
			holder.tvClass = (TextView) v.findViewById(R.id.tv_class);
			holder.tvSid = (TextView) v.findViewById(R.id.tv_sid);
			v.setTag(holder);
		}
		holder.tvName.setText(data.getName());
		RequestOptions requestOptions = GlideOpitionUtils.getOptions(mContext,
                1, true);
		// The avatar is a local drawable chosen by gender: 1 gives student_1, and any other value
		// gives student_0.
		GlideUtils.getInstance().load(mContext, 1 == data.getGender() ? R.drawable.student_1 : R.drawable.student_0, holder.ivHead, requestOptions);
		holder.tvSid.setText(data.getSn());
		// Grade is a 1-based index into GRADES_ARRAY. For example, grade 2 with klass 5 gives the
		// entry at index 1 followed by 5班, and grade 0 or a grade past the array throws.
		holder.tvClass.setText(Constants.GRADES_ARRAY[data.getGrade() - 1] + data.getKlass() + "班");
		return v;
	}

	private class AssociationMemberHolder {

		private ImageView ivHead;
		private TextView tvName;
		private TextView tvClass;
		private TextView tvSid;
	}

	public void setAssociation(Association association) {
		this.association = association;
	}
}
