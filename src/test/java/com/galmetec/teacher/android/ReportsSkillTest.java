package com.galmetec.teacher.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.blankj.utilcode.util.SPUtils;
import com.galmetec.teacher.android.activity.login.LoginActivity;
import com.galmetec.teacher.android.activity.skill.SkillEvaluationListActivity;
import com.galmetec.teacher.android.activity.skill.SkillLoginActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/** Skill evaluation from the login screen's skill entry. */
@RunWith(RobolectricTestRunner.class)
public class ReportsSkillTest {

    private final AppDriver app = new AppDriver();

    private void sees(String... texts) {
        List<String> shown = app.visibleTexts();
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(texts)));
    }

    /** From the login screen's skill entry, by phone and SMS code; returns the evaluation list. */
    private Activity skillLogin() {
        SPUtils.getInstance().put("privacy", true);
        SPUtils.getInstance().put("guide", true);
        app.start(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue(app.settle() instanceof LoginActivity);
        Activity login = app.click(R.id.skip_skill_tv);
        assertTrue(String.valueOf(login), login instanceof SkillLoginActivity);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        app.click(R.id.forget_password_get_tv);
        JsonArray codes = AppDriver.server().collection("smsCodes");
        String code = BackendServer.str(codes.get(codes.size() - 1).getAsJsonObject(), "code");
        ((EditText) login.findViewById(R.id.et_ver_code)).setText(code);
        Activity list = app.click(R.id.btn_login);
        assertTrue(String.valueOf(list), list instanceof SkillEvaluationListActivity);
        return list;
    }

    @Test
    public void scoreOnSite() throws Exception {
        Activity list = skillLogin();
        System.out.println("TOP " + app.visibleTexts());
        ListView rows = list.findViewById(R.id.skip_skill_list);
        Activity live = app.clickRow(rows, 0);
        System.out.println("TOP " + live + app.visibleTexts());
    }
}
