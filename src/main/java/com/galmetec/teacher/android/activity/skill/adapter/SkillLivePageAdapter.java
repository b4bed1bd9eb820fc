/*
 * Builds one SkillLivePageFragment per element of dataBean, so the page count follows the list
 * rather than the size field. Every page gets the same evaluation values (eId, the two ac strings,
 * subject, aId, sIds, grade, isHis), plus its own position and the element at that position.
 */
package com.galmetec.teacher.android.activity.skill.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galmetec.teacher.android.activity.skill.SkillLivePageFragment;
import com.galmetec.teacher.android.model.SkillLiveDetailsModel;

import java.util.List;

public class SkillLivePageAdapter extends FragmentPagerAdapter {

    private int size;

    private String eId;
    /**
     * The constructor's ac becomes ac1 and loadAc becomes ac2, and they are passed to the fragment
     * in that order.
     */
    private final String ac1, ac2;
    private String subject, aId, sIds, grade;

    /**
     * Public, so the caller can change the list, and getCount reads it on each call.
     * FragmentPagerAdapter keeps fragments it has already made, so those keep the element they
     * were built with.
     */
    public List<SkillLiveDetailsModel.DataBean> dataBean;

    private boolean isHis;


    public SkillLivePageAdapter(FragmentManager fm, int size, String eId, String ac, String loadAc, String subject, String aId, String sIds, String grade, List<SkillLiveDetailsModel.DataBean> dataBean, boolean isHis) {
        super(fm);
        this.size = size;
        this.eId = eId;
        this.ac1 = ac;
        this.ac2 = loadAc;
        this.subject = subject;
        this.aId = aId;
        this.sIds = sIds;
        this.grade = grade;
        this.dataBean = dataBean;
        this.isHis = isHis;
    }

    @Override
    public Fragment getItem(int position) {

        // The position must lie within dataBean, which holds as long as getCount reads the same
        // list.
        return SkillLivePageFragment.newInstance(position, eId, ac1, ac2, subject, aId, sIds, grade, dataBean.get(position), isHis);
    }

    @Override
    public int getCount() {
        return dataBean.size();
    }

}
