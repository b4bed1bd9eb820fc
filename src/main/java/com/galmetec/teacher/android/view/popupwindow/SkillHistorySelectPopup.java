/*
 * A filter panel with four single-choice grids (type, grade, subject and time) whose chosen
 * positions are reported through ConfirmListener. Each grid has its own SkillHistorySelectAdapter
 * and a matching int field that holds the selected position, starting at 0. An item click updates
 * that field, passes it to the adapter and redraws the grid. Confirm sends all four positions and
 * closes without animation. Reset sets all four back to 0 and redraws every grid. The cancel icon
 * only closes the panel.
 */
package com.galmetec.teacher.android.view.popupwindow;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.skill.adapter.SkillHistorySelectAdapter;
import com.galmetec.teacher.android.utils.ViewUtil;
import com.galmetec.teacher.android.view.MyGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SkillHistorySelectPopup extends BasePopupWindow implements View.OnClickListener {
    private ImageView cancel_iv;
    private  MyGridView gvSubject,gvGrade,gvTime,gvType;
    private SkillHistorySelectAdapter gradeAdapter;
    private SkillHistorySelectAdapter subAdapter;
    private SkillHistorySelectAdapter timeAdapter;
    private SkillHistorySelectAdapter typeAdapter;
    /**
     * Each value is a position in its grid's list, not an id, and 0 is the leading 全选 entry in
     * every list. For example, tapping 三个月 in the time grid sets selectTime to 2.
     */
    private int selectGrade = 0,selectSubject=0,selectTime=0,selectType =0;
    private ConfirmListener listener ;

    public ConfirmListener getListener() {
        return listener;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    private Context mContext;

    public SkillHistorySelectPopup(Context context) {
        super(context);
        mContext = context;
        cancel_iv = (ImageView) findViewById(R.id.cancel_iv);
        gvSubject = (MyGridView) findViewById(R.id.subject_gv);
        gvGrade = (MyGridView) findViewById(R.id.grade_gv);
        gvTime = (MyGridView) findViewById(R.id.time_gv);
        gvType = (MyGridView) findViewById(R.id.type_gv);

        // Reset and confirm are wired here directly, while the cancel icon goes through ViewUtil;
        // all three reach onClick.
        findViewById(R.id.reset_tv).setOnClickListener(this);
        findViewById(R.id.confirm_tv).setOnClickListener(this);

        ViewUtil.setViewsClickListener(this, cancel_iv);
        // Must run after the grids are found, because it attaches adapters and listeners to them.
        // The four adapters stay null until it runs, and onClick's reset branch uses them.
        initView();
    }

    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popu_history_select);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.ll_con);
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // These are separate ifs, but the three resource ids differ, so at most one branch runs
        // per click.
        if (v.getId() == R.id.cancel_iv) {
            dismissWithOutAnima();
        }
        if (v.getId() == R.id.confirm_tv) {
            if (listener!=null){
                // The arguments go in the order subject, grade, time, type, which differs from the
                // field declaration order, so receivers must match them by position.
                listener.confirm(selectSubject,selectGrade,selectTime,selectType);
            }
            dismissWithOutAnima();
        }
        if (v.getId() == R.id.reset_tv) {
            selectGrade = 0;
            selectSubject =0;
            selectTime = 0;
            selectType =0;
            // Each adapter is given the reset index and then notified, so its grid rebinds its
            // cells and the highlight returns to the first one.
            timeAdapter.setSelect(selectTime);
            gradeAdapter.setSelect(selectGrade);
            subAdapter.setSelect(selectSubject);
            typeAdapter.setSelect(selectType);
            gradeAdapter.notifyDataSetChanged();
            subAdapter.notifyDataSetChanged();
            timeAdapter.notifyDataSetChanged();
            typeAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        List<String> sublist = new ArrayList<>();
        sublist.add("全选");
        sublist.add("现场");
        sublist.add("远程");

        List<String> timelist = new ArrayList<>();
        timelist.add("全选");
        timelist.add("一个月");
        timelist.add("三个月");
        timelist.add("六个月");
        timelist.add("一年");

        List subjectList = new ArrayList<>();
        subjectList.add("全选");
        subjectList.add("美术");
        subjectList.add("音乐");

        List<String> toplist = new ArrayList<>();
        toplist.add("全选");
        // The grade grid shows 全选 followed by every entry of Constants.GRADES_ARRAY, so a grade
        // position n of 1 or more means GRADES_ARRAY[n - 1].
        toplist.addAll(Arrays.asList(Constants.GRADES_ARRAY));

        // sublist backs the type grid; subjectList backs the subject grid below.
        typeAdapter =  new SkillHistorySelectAdapter(mContext, R.layout.item_skill_history, sublist);
        typeAdapter.setSelect(selectType);
        gvType.setAdapter(typeAdapter);

        gradeAdapter = new SkillHistorySelectAdapter(mContext, R.layout.item_skill_history, toplist);
        gradeAdapter.setSelect(selectGrade);
        gvGrade.setAdapter(gradeAdapter);

        subAdapter = new SkillHistorySelectAdapter(mContext, R.layout.item_skill_history, subjectList);
        subAdapter.setSelect(selectSubject);
        gvSubject.setAdapter(subAdapter);

        timeAdapter= new SkillHistorySelectAdapter(mContext, R.layout.item_skill_history, timelist);
        timeAdapter.setSelect(selectTime);
        gvTime.setAdapter(timeAdapter);

        gvTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is the tapped cell's position in timelist; for example, tapping 一年 sets
                // selectTime to 4.
                selectTime = i;
                timeAdapter.setSelect(selectTime);
                timeAdapter.notifyDataSetChanged();
            }
        });


        gvGrade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectGrade = i;
                gradeAdapter.setSelect(selectGrade);
                gradeAdapter.notifyDataSetChanged();
            }
        });

        gvSubject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectSubject = i;
                subAdapter.setSelect(selectSubject);
                subAdapter.notifyDataSetChanged();
            }
        });

        gvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectType = i;
                typeAdapter.setSelect(selectType);
                typeAdapter.notifyDataSetChanged();
            }
        });
    }


    public interface  ConfirmListener{
        void confirm(int subject,int grade,int time,int type);
    }
}
