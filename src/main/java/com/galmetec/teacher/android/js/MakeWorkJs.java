/*
 * Bridges calls from page JavaScript to native navigation: one method opens a student's honor
 * screen with that student's data passed as extras, the other closes the current top activity.
 */
package com.galmetec.teacher.android.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.ActivityUtils;

public class MakeWorkJs {

    /**
     * 学生荣誉页面：打开一个学生的荣誉证书（PersonHonorActivity）
     */
    @JavascriptInterface
    public void studentHonor(String stuId, String stuName, String headUrl, int grade, int klass) {
        // The top activity serves as the Intent's context, so this object never keeps its own
        // activity reference.
        ActivityUtils.startActivity(new android.content.Intent(ActivityUtils.getTopActivity(),
                com.galmetec.teacher.android.activity.outside.PersonHonorActivity.class)
                .putExtra("stuId", stuId).putExtra("stuName", stuName).putExtra("headUrl", headUrl)
                .putExtra("grade", grade).putExtra("klass", klass));
    }

    @JavascriptInterface
    public void backPre() {
        // Finishes whichever activity is on top at call time, returning to the previous screen in
        // the back stack.
        Activity activity = ActivityUtils.getTopActivity();
        activity.finish();
    }

}
