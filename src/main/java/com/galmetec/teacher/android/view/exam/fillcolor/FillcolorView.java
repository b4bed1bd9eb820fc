/*
 * Rebuilds all its children from a question JSON each time initData is called. For each object in
 * o1 it adds a horizontal row holding an optional 24dp round swatch and an optional text, then an
 * optional full-width image loaded through GlideUtils. Array elements that are not JSON objects
 * are skipped, and a null question or a missing o1 leaves the view empty.
 */
package com.galmetec.teacher.android.view.exam.fillcolor;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.utils.GlideUtils;
import com.galmetec.teacher.android.view.structural.FillColorCircleView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the parts of a fill-colour question, one row per entry of its "o1" array: a swatch of the
 * entry's "color" with its "text", and the picture at its "url" below them. Parts an entry lacks
 * are left out.
 */
public class FillcolorView extends LinearLayout {

    public FillcolorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public FillcolorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void initData(JSONObject question) {
        // Clearing first makes a repeated call replace the earlier rows rather than append to
        // them; it also empties the view on the early return below.
        removeAllViews();
        JSONArray o1 = question == null ? null : question.optJSONArray("o1");
        if (o1 == null) {
            return;
        }
        for (int i = 0; i < o1.length(); i++) {
            JSONObject item = o1.optJSONObject(i);
            if (item == null) {
                continue;
            }
            // optString returns "" for an absent key, so the isEmpty checks below treat a missing
            // key the same as an empty value.
            String color = item.optString("color");
            String text = item.optString("text");
            // A row is added when at least one of colour and text is present; an entry with only a
            // colour gives a row holding just the swatch.
            if (!StringUtils.isEmpty(color) || !StringUtils.isEmpty(text)) {
                LinearLayout row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                if (!StringUtils.isEmpty(color)) {
                    FillColorCircleView swatch = new FillColorCircleView(getContext());
                    swatch.setColor(color);
                    row.addView(swatch, new LayoutParams(SizeUtils.dp2px(24), SizeUtils.dp2px(24)));
                }
                if (!StringUtils.isEmpty(text)) {
                    TextView textView = new TextView(getContext());
                    textView.setText(text);
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_black_1));
                    row.addView(textView);
                }
                addView(row);
            }
            String url = item.optString("url");
            if (!StringUtils.isEmpty(url)) {
                ImageView imageView = new ImageView(getContext());
                imageView.setAdjustViewBounds(true);
                // The image fills the width with a wrapping height, and setAdjustViewBounds lets
                // its height follow the loaded picture's aspect ratio; the 8dp top margin
                // separates it from the row above.
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params.topMargin = SizeUtils.dp2px(8);
                addView(imageView, params);
                GlideUtils.getInstance().load(getContext(), url, imageView);
            }
        }
    }
}
