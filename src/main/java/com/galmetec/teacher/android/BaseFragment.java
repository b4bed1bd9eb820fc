package com.galmetec.teacher.android;

import android.app.Fragment;

import com.galmetec.teacher.android.utils.MyToastUtil;

/**
 * Base of the framework fragments. Subclasses inflate and bind their own views.
 */
public class BaseFragment extends Fragment {

    public void showToast(String message) {
        MyToastUtil.showToast(message);
    }

    public void showToast(int resId) {
        MyToastUtil.showToast(resId);
    }
}
