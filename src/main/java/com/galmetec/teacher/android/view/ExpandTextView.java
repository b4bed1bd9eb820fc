/*
 * Shows text that folds to six lines, with a 全文/收起 toggle under it. setText lays the text out in
 * full, and a posted check of the line count then decides whether the toggle is shown. isExpand
 * survives later setText calls, so new text opens in the state last chosen.
 */
package com.galmetec.teacher.android.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetec.teacher.android.R;

/**
 * Text folded to MAX_LINES lines with a 全文/收起 toggle below it. The toggle shows only when the
 * text is longer than MAX_LINES; each tap flips the state and reports it to the listener.
 */
public class ExpandTextView extends LinearLayout {

    private static final int MAX_LINES = 6;

    private TextView contentText;
    private TextView textPlus;
    private boolean isExpand;
    private ExpandStatusListener expandStatusListener;

    public ExpandTextView(Context context) {
        super(context);
        initView();
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        contentText = new TextView(getContext());
        contentText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_black_1));
        // Keeps the links made by UrlUtils clickable.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        addView(contentText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        textPlus = new TextView(getContext());
        textPlus.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color));
        textPlus.setVisibility(GONE);
        textPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a tap notifies the listener; calling setExpand directly does not.
                setExpand(!isExpand);
                if (expandStatusListener != null) {
                    expandStatusListener.statusChange(isExpand);
                }
            }
        });
        addView(textPlus, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(final CharSequence content) {
        contentText.setText(content);
        // Lifting the limit first lets getLineCount measure the whole text, not the lines of a
        // previous fold.
        contentText.setMaxLines(Integer.MAX_VALUE);
        // The line count is known only after layout.
        contentText.post(new Runnable() {
            @Override
            public void run() {
                // For example, text of 8 lines shows the toggle and folds to 6 lines unless
                // isExpand is set.
                if (contentText.getLineCount() > MAX_LINES) {
                    textPlus.setVisibility(VISIBLE);
                    showState();
                } else {
                    // Short text hides the toggle and keeps the unlimited line count.
                    textPlus.setVisibility(GONE);
                }
            }
        });
    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        // While the toggle is hidden, the state is only stored; it is applied once setText shows
        // the toggle.
        if (textPlus.getVisibility() == VISIBLE) {
            showState();
        }
    }

    private void showState() {
        contentText.setMaxLines(isExpand ? Integer.MAX_VALUE : MAX_LINES);
        textPlus.setText(isExpand ? "收起" : "全文");
    }

    public void setExpandStatusListener(ExpandStatusListener expandStatusListener) {
        this.expandStatusListener = expandStatusListener;
    }

    public interface ExpandStatusListener {
        void statusChange(boolean isExpand);
    }
}
