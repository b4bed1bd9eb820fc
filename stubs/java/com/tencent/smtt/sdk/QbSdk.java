/*
 * Stand-in for QbSdk of the X5 (Tencent TBS) SDK, which no registry serves. The stand-in WebView is
 * the platform one, so there is no X5 core to load: initialisation reports at once that the core
 * step is done and that the X5 core is not in use.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    private QbSdk() {
    }

    /** Calls back onCoreInitFinished, then onViewInitFinished(false): pages use the platform WebView. */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }

    /** Told how X5 initialisation went. */
    public interface PreInitCallback {
        void onCoreInitFinished();

        /** isX5Core is true when pages use the X5 core. */
        void onViewInitFinished(boolean isX5Core);
    }
}
