package com.galmetec.teacher.android;

import android.support.v4.app.Fragment;

import com.galmetec.teacher.android.utils.MyToastUtil;

/**
 * Base of the support-library fragments. Subclasses inflate and bind their own views; the
 * progress dialog is the host BaseActivity's.
 */
public class BaseFragmentV4 extends Fragment {

    public void showToast(String message) {
        MyToastUtil.showToast(message);
    }

    public void showToast(int resId) {
        MyToastUtil.showToast(resId);
    }

    /**
     * Does nothing when the fragment is not attached to a BaseActivity.
     */
    public void showProgress() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress();
        }
    }

    public void dismissProgress() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissProgress();
        }
    }
}
