/*
 * Stand-in for BasePopupWindow 1.x (razerdp), which no registry serves. Written from the app's
 * popups and their callers: a PopupWindow that inflates its own full-window view on construction
 * (so subclass field initialisers can already look views up), shows it over the whole activity or
 * below an anchor, plays the subclass's show animation on its animated view, plays the exit
 * animation before closing on dismiss, and closes when the subclass's click-to-dismiss view is
 * tapped.
 */
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow {
    private final Context mContext;
    private final View mPopupView;
    private final View mAnimaView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public BasePopupWindow(Context context) {
        super(context);
        mContext = context;
        mPopupView = onCreatePopupView();
        setContentView(mPopupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mAnimaView = initAnimaView();
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Taps on the content itself must not reach the dismiss view behind it.
            if (mAnimaView != null && mAnimaView != dismissView) {
                mAnimaView.setClickable(true);
            }
        }
    }

    /** The popup's view, usually createPopupById(layout). Called from the constructor. */
    public abstract View onCreatePopupView();

    /** The view the show and exit animations run on, or null. Called from the constructor. */
    public abstract View initAnimaView();

    /** The animation played on the animated view when shown, or null. */
    protected abstract Animation initShowAnimation();

    /** The animation played on the animated view before the popup closes, or null. */
    protected Animation initExitAnimation() {
        return null;
    }

    /** The view whose taps close the popup, or null. Called from the constructor. */
    public abstract View getClickToDismissView();

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, null);
    }

    /** The view with the given id inside the popup's view. */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) mPopupView.findViewById(id);
    }

    public View getPopupWindowView() {
        return mPopupView;
    }

    public Context getContext() {
        return mContext;
    }

    /** A vertical slide from fromY to toY pixels taking durationMillis. */
    protected Animation getTranslateAnimation(int fromY, int toY, int durationMillis) {
        Animation animation = new TranslateAnimation(0, 0, fromY, toY);
        animation.setDuration(durationMillis);
        return animation;
    }

    /** true makes the popup window fade in and out. */
    public void setNeedPopupFade(boolean needPopupFade) {
        setAnimationStyle(needPopupFade ? android.R.style.Animation_Toast : 0);
    }

    /** Shows the popup over the whole window of the activity it was built from. */
    public void showPopupWindow() {
        showAtLocation(findActivity(mContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        startShowAnimation();
    }

    /** Shows the popup below the anchor view. */
    public void showPopupWindow(View anchorView) {
        showAsDropDown(anchorView);
        startShowAnimation();
    }

    private void startShowAnimation() {
        Animation animation = initShowAnimation();
        if (animation != null && mAnimaView != null) {
            mAnimaView.startAnimation(animation);
        }
    }

    /** Plays the exit animation, if any, then closes. */
    @Override
    public void dismiss() {
        Animation animation = initExitAnimation();
        if (animation == null || mAnimaView == null || !isShowing()) {
            super.dismiss();
            return;
        }
        mAnimaView.startAnimation(animation);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissWithOutAnima();
            }
        }, animation.getDuration());
    }

    /** Closes at once, without the exit animation. */
    public void dismissWithOutAnima() {
        super.dismiss();
    }

    private static Activity findActivity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    /** Told when the popup has closed. */
    public interface OnDismissListener extends PopupWindow.OnDismissListener {
    }
}
