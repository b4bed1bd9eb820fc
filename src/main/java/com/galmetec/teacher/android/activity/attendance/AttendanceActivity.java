/*
 * Shows the attendance web page in a WebView with JavaScript and DOM storage turned on. The page
 * calls AttendanceJs under the shared bridge name, and the record JSON it passes is parsed with
 * Gson into AttendanceBean or AttendanceStudentV2 and sent to native screens as intent extras.
 * selectClass sets returningFromSelectClass before starting the chooser. onActivityResult turns
 * the chosen class into a JSON object for the page, and onRestart reads and clears the flag so
 * that only that one return skips the reload. Back presses step through the WebView history before
 * the screen closes.
 */
package com.galmetec.teacher.android.activity.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebView;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.h5.MakeWorkActivity;
import com.galmetec.teacher.android.bean.AttendanceBean;
import com.galmetec.teacher.android.js.MakeWorkJs;
import com.galmetec.teacher.android.model.AttendanceStudentV2;

import java.io.Serializable;

/**
 * 班级考勤网页（isClassroomPerformance 为 true 时是课堂表现）。网页通过 js 桥打开原生的
 * 新建考勤、考勤详情和课堂表现页面；回到本页时（从班级选择返回除外）网页重新加载，显示最新的记录。
 */
public class AttendanceActivity extends BaseActivity {

    /**
     * Request code for the class chooser, checked in onActivityResult so that only the chooser's
     * result is forwarded to the page.
     */
    private static final int SELECT_CLASS = 1;

    /**
     * Set by the bridge method selectClass, then read and cleared by onRestart; it makes exactly
     * the one restart after the chooser skip the reload.
     */
    private volatile boolean returningFromSelectClass;

    @BindView(R.id.wv_attendance)
    WebView wvAttendance;
    @BindView(R.id.attendance_h5_main)
    FrameLayout attendanceH5Main;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_attendance;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitleLayoutVisible(View.GONE);
        WebSettings settings = wvAttendance.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        wvAttendance.setWebViewClient(new WebViewClient());
        // AttendanceJs extends MakeWorkJs, so the page keeps the shared bridge methods next to the
        // attendance ones, under the same name every web screen uses.
        wvAttendance.addJavascriptInterface(new AttendanceJs(), MakeWorkActivity.JS_NAME);
        boolean isClassroomPerformance = getIntent().getBooleanExtra("isClassroomPerformance", false);
        // Without the extra the flag is false and the URL is left as built; with it,
        // "&isClassroomPerformance=true" is appended as a further query parameter.
        wvAttendance.loadUrl(Constants.URLH5(Constants.H5_ATTENDANCE) + (isClassroomPerformance ? "&isClassroomPerformance=true" : ""));
    }

    /**
     * 网页可调用的方法。考勤记录以 JSON 传入（_id、grade、klass、lessons、date、year、term、
     * source、students）。
     */
    public class AttendanceJs extends MakeWorkJs {

        @JavascriptInterface
        public void createAttendance() {
            // No result is requested; a new record appears because onRestart reloads the page when
            // the user comes back.
            startActivity(new Intent(AttendanceActivity.this, CreateAttendanceActivity.class));
        }

        @JavascriptInterface
        public void openAttendance(String attendance) {
            Intent intent = new Intent(AttendanceActivity.this, AttendanceDetailActivityV2.class);
            Bundle bundle = new Bundle();
            // The record JSON becomes an AttendanceBean sent as the serializable "data" extra;
            // Gson drops JSON fields the bean does not declare.
            bundle.putSerializable("data", new Gson().fromJson(attendance, AttendanceBean.class));
            intent.putExtras(bundle);
            startActivity(intent);
        }

        /** The filter by class and year/term; the choice goes back to the page's onSelectClass. */
        @JavascriptInterface
        public void selectClass(String grade, String klass, int selectTerm) {
            // Set before the chooser starts, so the restart caused by coming back from it keeps
            // the loaded page, which onSelectClass then updates.
            returningFromSelectClass = true;
            startActivityForResult(new Intent(AttendanceActivity.this, SelectClassActivity.class)
                    .putExtra("from", "Attendance")
                    .putExtra("grade", grade)
                    .putExtra("klass", klass)
                    .putExtra("selectTerm", selectTerm), SELECT_CLASS);
        }

        @JavascriptInterface
        public void openClassroomPerformance(String attendance) {
            // The same JSON is parsed twice: the bean supplies year and term for the edit check,
            // and the AttendanceStudentV2 supplies grade, class, lessons, date and students.
            AttendanceBean bean = new Gson().fromJson(attendance, AttendanceBean.class);
            AttendanceStudentV2 record = new Gson().fromJson(attendance, AttendanceStudentV2.class);
            // Only a record of the current year (and term, when terms are on) can be changed, as
            // on the record screen.
            boolean isCurrentTime = bean.getYear() == SPUtils.getInstance().getInt("current_year")
                    && (SPUtils.getInstance().getInt("ISTERM") != 1 || bean.getTerm() == SPUtils.getInstance().getInt("current_term"));
            // Example for isCurrentTime: with ISTERM 1, current_year Y and current_term 2, a
            // record of year Y and term 1 gives false; with ISTERM 0 the term is not compared and
            // year Y alone gives true. The cast requires the student list to be Serializable at
            // run time.
            startActivity(new Intent(AttendanceActivity.this, KetangBiaoXianlActivity.class)
                    .putExtra("grade", record.getGrade())
                    .putExtra("klass", record.getKlass())
                    .putExtra("lessons", record.getLessons())
                    .putExtra("showDate", record.getDate())
                    .putExtra("listData", (Serializable) record.getStudents())
                    .putExtra("isCurrentTime", isCurrentTime));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the chooser's request code with result code 1 and non-null data; a
        // cancelled choice sends nothing to the page.
        if (requestCode == SELECT_CLASS && resultCode == 1 && data != null) {
            // The choice is read from the "class" extra but sent as "klass"; a missing year or
            // term becomes -1, and a missing selectTerm becomes 0.
            JsonObject choice = new JsonObject();
            choice.addProperty("grade", data.getStringExtra("grade"));
            choice.addProperty("klass", data.getStringExtra("class"));
            choice.addProperty("year", data.getIntExtra("year", -1));
            choice.addProperty("term", data.getIntExtra("term", -1));
            choice.addProperty("selectTerm", data.getIntExtra("selectTerm", 0));
            // The window.onSelectClass guard makes the call do nothing when the loaded page has no
            // such function; the JsonObject is concatenated as its JSON text, which is a valid
            // JavaScript object literal.
            wvAttendance.evaluateJavascript("window.onSelectClass && onSelectClass(" + choice + ")", null);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The native screens report nothing back, so the page reloads to show their changes.
        // The class selection changes no records and its choice goes to the loaded page.
        if (returningFromSelectClass) {
            // Cleared here so the next restart, for example after a detail screen, reloads the
            // page again.
            returningFromSelectClass = false;
            return;
        }
        wvAttendance.reload();
    }

    @Override
    public void onBackPressed() {
        // Back first goes back through the pages of the WebView; only when there is no history
        // left does the activity close.
        if (wvAttendance.canGoBack()) {
            wvAttendance.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
