/*
 * Builds one SkillOnlinePageFragment per element of dataBean, so the page count follows the list
 * size rather than the size field. Each page receives its position and element together with the
 * shared evaluation values and the two ac strings.
 */
package com.galmetec.teacher.android.activity.skill.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galmetec.teacher.android.activity.skill.SkillOnlinePageFragment;
import com.galmetec.teacher.android.model.SkillLiveDetailsModel;

import java.util.List;

public class SkillOnlinePageAdapter extends FragmentPagerAdapter {

    private int size;

    private String eId;
    private String subject, aId, sIds, grade;

    /**
     * Public, so the caller can change the list and getCount sees the new size. Fragments already
     * created by FragmentPagerAdapter keep the element they were given.
     */
    public List<SkillLiveDetailsModel.DataBean> dataBean;

    private boolean isHis;

    private String ac1, ac2;

    public SkillOnlinePageAdapter(FragmentManager fm, int size, String eId, String ac1, String ac2, String subject, String aId, String sIds, String grade, List<SkillLiveDetailsModel.DataBean> dataBean, boolean isHis) {
        super(fm);
        this.size = size;
        this.eId = eId;
        this.subject = subject;
        this.aId = aId;
        this.sIds = sIds;
        this.grade = grade;
        this.dataBean = dataBean;
        this.isHis = isHis;
        this.ac1 = ac1;
        this.ac2 = ac2;
    }

    @Override
    public Fragment getItem(int position) {

        // The argument order differs from SkillLivePageAdapter: ac1 and ac2 come last, after
        // isHis.
        return SkillOnlinePageFragment.newInstance(position, eId, subject, aId, sIds, grade, dataBean.get(position), isHis, ac1, ac2);
    }

    @Override
    public int getCount() {
        return dataBean.size();
    }

}
