/*
 * Declares no content layout (id 0) and hides the title bar when binding; it has no other
 * behaviour.
 */
package com.galmetec.teacher.android.activity.login;

import android.os.Bundle;
import android.view.View;

import com.galmetec.teacher.android.BaseActivity;

public class SubjectSelectActivity extends BaseActivity {
    @Override
    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitleLayoutVisible(View.GONE);
    }
}
