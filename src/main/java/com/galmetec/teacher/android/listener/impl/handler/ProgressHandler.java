/*
 * Delivers transfer progress to a UI listener on the main thread: messages posted to it carry
 * UPDATE, START or FINISH in what and a ProgressModel in obj, and handleMessage unpacks current
 * bytes, content length and the done flag into the matching abstract hook. Subclasses decide what
 * each hook does with the listener.
 */
package com.galmetec.teacher.android.listener.impl.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galmetec.teacher.android.listener.impl.UIProgressListener;
import com.galmetec.teacher.android.listener.impl.model.ProgressModel;

import java.lang.ref.WeakReference;

/**
 * des:处理上传、下载进度工具类（继承Handler，而非接口）
 * 主线程
 */

public abstract class ProgressHandler extends Handler {

    public static final int UPDATE = 1;
    public static final int START = 2;
    public static final int FINISH = 3;

    private final WeakReference<UIProgressListener> mUIProgressListenerWeakReference;

    public ProgressHandler(UIProgressListener uiProgressResponseListener) {
        // Binding to the main looper makes every hook run on the UI thread, whichever thread posts
        // the message.
        super(Looper.getMainLooper());
        // Held weakly so a pending message does not keep the listener, and whatever it references,
        // alive.
        mUIProgressListenerWeakReference = new WeakReference<>(uiProgressResponseListener);
    }

    @Override public void handleMessage(Message msg) {
        switch (msg.what) {
            case UPDATE:
                UIProgressListener listener = mUIProgressListenerWeakReference.get();
                // If the listener has been collected, the message is dropped without calling any
                // hook.
                if (listener != null) {
                    // For these three codes obj must be a ProgressModel, otherwise the cast
                    // throws.
                    ProgressModel progress = (ProgressModel) msg.obj;
                    progress(listener, progress.getCurrentBytes(), progress.getContentLength(),
                             progress.isDone());
                }
                break;
            case START:
                listener = mUIProgressListenerWeakReference.get();
                if (listener != null) {
                    ProgressModel progress = (ProgressModel) msg.obj;
                    start(listener, progress.getCurrentBytes(), progress.getContentLength(),
                          progress.isDone());
                }
                break;
            case FINISH:
                listener = mUIProgressListenerWeakReference.get();
                if (listener != null) {
                    ProgressModel progress = (ProgressModel) msg.obj;
                    finish(listener, progress.getCurrentBytes(), progress.getContentLength(),
                           progress.isDone());
                }
                break;
            default:
                // Any other code falls through to the base Handler behavior.
                super.handleMessage(msg);
                break;
        }
    }

    public abstract void progress(UIProgressListener listener, long currentBytes, long contentLength, boolean done);

    public abstract void start(UIProgressListener listener, long currentBytes, long contentLength, boolean done);

    public abstract void finish(UIProgressListener listener, long currentBytes, long contentLength, boolean done);

}
