/*
 * Supplies the two tabs of the evaluation screen, with titles taken from tabTitles, so getCount is
 * 2 and positions are 0 and 1. Each tab is a SkillEvaluationPageFragment built from its position
 * and the phone given at construction.
 */
package com.galmetec.teacher.android.activity.skill.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galmetec.teacher.android.activity.skill.SkillEvaluationPageFragment;

public class SkillEvaluationPageAdapter extends FragmentPagerAdapter {
    private String tabTitles[] = new String[]{"现场测评", "远程测评"};
    private Context context;

    private String phone;

    public SkillEvaluationPageAdapter(FragmentManager fm, Context context, String phone) {
        super(fm);
        this.context = context;
        this.phone = phone;
    }

    @Override
    public Fragment getItem(int position) {

        // FragmentPagerAdapter calls this only when it holds no fragment yet for the position, so
        // each tab's fragment is created once per pager.
        return SkillEvaluationPageFragment.newInstance(position, phone);
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position must be 0 or 1, the only indexes of tabTitles.
        return tabTitles[position];
    }

}
