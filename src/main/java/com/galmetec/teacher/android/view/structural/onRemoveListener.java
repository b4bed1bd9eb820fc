/*
 * Callback run when a dragged child view is released.
 */
package com.galmetec.teacher.android.view.structural;

import android.view.View;

public interface onRemoveListener {

    void onFinish(View releasedChild);

}
