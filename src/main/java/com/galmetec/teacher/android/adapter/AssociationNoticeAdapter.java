/*
 * Binds association notices to rows that show the title in 【】 brackets, the body and a formatted
 * timestamp, plus a delete control that asks for confirmation. On every convert, initHolder
 * reassigns the four view fields from the holder being bound, so the fields only refer to the
 * current row. A confirmed delete passes the row position to the listener set through
 * setDeleteListener. The adapter itself never removes the item.
 */
package com.galmetec.teacher.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.model.AssociationDetail;
import com.galmetec.teacher.android.utils.StampToDateUtils;
import com.galmetec.teacher.android.view.CustomDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AssociationNoticeAdapter extends CommonAdapter<AssociationDetail> {

    private TextView item_association_name_tv;
    private TextView item_association_delete_iv;
    private TextView item_association_content_tv;
    private TextView item_association_time_tv;
    /**
     * Must be set before any user confirms a delete, because onYesClick calls it without a null
     * check.
     */
    private associationNoticeDeleteListener deleteListener;

    public void setDeleteListener(associationNoticeDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * The callback receives the position that was captured when the row was bound, not a position
     * looked up at click time.
     */
    public interface associationNoticeDeleteListener {
        void onDelete(int position);
    }

    public AssociationNoticeAdapter(Context context, int layoutId, List<AssociationDetail> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Must run before the setText calls in convert; the fields would otherwise still point at a
     * previously bound row.
     */
    private void initHolder(ViewHolder holder) {
        item_association_name_tv = holder.getView(R.id.item_association_name_tv);
        item_association_delete_iv = holder.getView(R.id.item_association_delete_iv);
        item_association_content_tv = holder.getView(R.id.item_association_content_tv);
        item_association_time_tv = holder.getView(R.id.item_association_time_tv);
    }

    @Override
    protected void convert(ViewHolder holder, final AssociationDetail item, final int position) {
        initHolder(holder);
        item_association_name_tv.setText("【" + item.title + "】" );
        item_association_content_tv.setText(item.info);
        // The timestamp c is converted with Long.valueOf and then formatted by
        // stampToDateLong2Year.
        item_association_time_tv.setText(StampToDateUtils.stampToDateLong2Year(Long.valueOf(item.c)));

        item_association_delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap. Cancel only dismisses it, and Yes calls the
                // listener and then dismisses.
                final CustomDialog dialog = new CustomDialog(mContext);
                dialog.setMessage(mContext.getString(R.string.sure_delete));
                dialog.setNoOnclickListener(mContext.getString(R.string.cancel), new CustomDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                    }
                });

                dialog.setYesOnclickListener(mContext.getString(R.string.yes), new CustomDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        deleteListener.onDelete(position);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

    }
}
