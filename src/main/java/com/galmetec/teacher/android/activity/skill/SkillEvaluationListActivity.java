/*
 * Hosts the skill evaluation screen: a tab strip over a pager whose pages come from
 * SkillEvaluationPageAdapter, built with the phone number from the launching intent. The header's
 * right text opens the history screen for the tab being shown. The left icon and the back key both
 * lead to one confirmation dialog. On yes, that dialog restarts the login screen in a fresh task,
 * so back never simply closes this screen.
 */
package com.galmetec.teacher.android.activity.skill;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.login.LoginActivity;
import com.galmetec.teacher.android.activity.skill.adapter.SkillEvaluationPageAdapter;
import com.galmetec.teacher.android.view.CustomDialog;

public class SkillEvaluationListActivity extends BaseActivity {

    TabLayout tabLayout;
    ViewPager skillContentVp;

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle("技能测评");
        setRightText("历史");
        setLeftIcon(R.drawable.tuichu);

        // initData uses skillContentVp and tabLayout, so it can only run once the bound views
        // exist.
        initData();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_skill_evaluation;
    }

    private void initData() {

        // The phone extra is passed straight to the adapter; if the caller left it out, the
        // adapter gets null.
        String phone = getIntent().getStringExtra("phone");

        SkillEvaluationPageAdapter vpAdapter = new SkillEvaluationPageAdapter(getSupportFragmentManager(), this, phone);
        skillContentVp.setAdapter(vpAdapter);
        // setupWithViewPager builds the tabs from the adapter and keeps tab and page selection in
        // step.
        tabLayout.setupWithViewPager(skillContentVp);
        // All three callbacks are empty, so tab changes do nothing beyond the pager link.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onRightTextClick() {
        super.onRightTextClick();
        // Page index 0 maps to "scene" and any other index to "noscene", the same rule the page
        // fragment uses for its list request. For example, with the second tab shown currentItem
        // is 1, so history opens with "noscene".
        int currentItem = skillContentVp.getCurrentItem();
        startActivity(new Intent(this,SkillHistoryActivity.class).putExtra("type", currentItem == 0 ? "scene" : "noscene"));
    }

    @Override
    public void onLeftIconClick() {
        showDialog();
    }

    private void showDialog() {
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage("您确定要退出当前账户？");
        dialog.setYesOnclickListener(getString(R.string.yes), new CustomDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // NEW_TASK with CLEAR_TASK drops every activity in the task and makes login the
                // new root, so back from login cannot return here.
                startActivity(new Intent(SkillEvaluationListActivity.this, LoginActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                dialog.dismiss();
                finish();
            }
        });
        dialog.setNoOnclickListener(getString(R.string.cancel), new CustomDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDialog();
            // Skipping super for the back key means the default back handling never starts. The
            // screen stays open and only the dialog appears.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
