package com.galmetec.teacher.android;

import static org.junit.Assert.assertEquals;

import com.blankj.utilcode.util.SPUtils;
import com.galmetec.teacher.android.model.KlassBody;
import com.galmetec.teacher.android.utils.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The user's classes and the current term that every screen reads from the stored login. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    @Test
    public void gradeKeysExpandToTheirGradeRanges() {
        SPUtils.getInstance().put("user_info", "{\"teaching\":{\"mu\":{\"4544\":[1,2],\"3\":[4]}}}");
        List<String> classes = new ArrayList<>();
        for (KlassBody body : HttpUtils.getGradesAndKlass()) {
            classes.add(body.getGrade() + "/" + body.getKlass());
        }
        classes.sort(null);
        assertEquals("[3/4, 7/1, 7/2, 8/1, 8/2, 9/1, 9/2]", classes.toString());
    }

    /** The stored term is the one that covers now; a year not split into terms yet does not stop the parse. */
    @Test
    public void scheduleSetsTheTermThatCoversNow() {
        long now = System.currentTimeMillis();
        long day = 24L * 3600 * 1000;
        HttpUtils.initSchedule("[{\"year\":2025,\"termDetail\":{\"1\":{\"termStart\":" + (now - 400 * day)
                + ",\"termEnd\":" + (now - 200 * day) + "}}},{\"year\":2026,\"termDetail\":{\"1\":{\"termStart\":"
                + (now - day) + ",\"termEnd\":" + (now + day) + "},\"2\":{\"termStart\":" + (now + 2 * day)
                + ",\"termEnd\":" + (now + 100 * day) + "}}},{\"year\":2027}]");
        assertEquals(2026, HttpUtils.getYear());
        assertEquals(1, SPUtils.getInstance().getInt("current_term"));
    }
}
