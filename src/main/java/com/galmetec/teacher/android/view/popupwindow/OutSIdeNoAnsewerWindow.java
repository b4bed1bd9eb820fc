/*
 * A plain PopupWindow that lists students, with a close icon and a remind-all action reported
 * through NoticateListener. The constructor only keeps the context. setUnComitStus stores the list
 * and then calls initView, which inflates the layout, binds the view fields, attaches the adapter
 * and sizes the window, so it must run before the window is shown. Every call inflates a new
 * content view and builds a new adapter.
 */
package com.galmetec.teacher.android.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.model.SchoolReport.StudentModel;
import com.galmetec.teacher.android.utils.CommonUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class OutSIdeNoAnsewerWindow extends PopupWindow {


    List<StudentModel> unComitStus;
    NoticateListener noticateListener;

    // bound in OutSIdeNoAnsewerWindow_ViewBinding
    TextView stuIdTv;
    TextView stuNameTv;
    LinearLayout listHeadLl;
    ListView lvData;
    RelativeLayout rlBottom;
    ImageView ivDimiss;
    Context context;

    public void setNoticateListener(NoticateListener noticateListener) {
        this.noticateListener = noticateListener;
    }


    /**
     * Close-icon handler, wired to iv_dimiss by the binding class.
     */
    public void cancel() {
        dismiss();
    }

    /**
     * 点击提醒全部
     */
    public void onViewClicked() {
        // The listener is optional; with none set, tapping remind does nothing.
        if (noticateListener != null) {
            noticateListener.noticate();
        }
    }

    public OutSIdeNoAnsewerWindow(Context context) {
        super(context);
        this.context = context;
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_outside, null);
        // Fills lvData and the other view fields from this inflated view; they are all null before
        // this call.
        ButterKnife.bind(this, view);

        // Each row shows the student's number, name and a class label. The label comes from
        // CommonUtils.filterKlassName, given grade, klass and klass with 班 appended.
        CommonAdapter mAdapter = new CommonAdapter<StudentModel>(context, R.layout.item_outside_no_answer, unComitStus) {
            @Override
            protected void convert(ViewHolder holder, StudentModel s, int position) {
                holder.setText(R.id.tv_stu_num, s.getSn());
                holder.setText(R.id.tv_name, s.getName());
                holder.setText(R.id.tv_klass, CommonUtils.filterKlassName(s.getGrade(), s.getKlass(), s.getKlass() + "班"));
            }
        };
        lvData.setAdapter(mAdapter);
        // The fixed size of 318 by 480 dp is converted to pixels for the current screen density.
        setWidth(SizeUtils.dp2px(318));
        setHeight(SizeUtils.dp2px(480));
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        setContentView(view);
    }

    public void setUnComitStus(List<StudentModel> unComitStus) {
        this.unComitStus = unComitStus;
        initView();
    }

    public interface NoticateListener {
        void noticate();

        void share();
    }
}
