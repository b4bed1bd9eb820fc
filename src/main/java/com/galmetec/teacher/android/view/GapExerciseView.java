/*
 * Builds views from the JSON of a fill-in-the-blank exercise, using only static helpers. Image
 * URLs become fixed-height ImageViews appended to a LinearLayout, or cells of a grid where a
 * tapped cell opens ImagePreview at that position. The first object's "text" becomes one TextView
 * with every "$" drawn as a blank. The first option object's "pos" array picks keys of the first
 * answer object, whose values fill numbered read-only boxes. Every method appends to the container
 * it is given and never clears it. The LinearLayout methods print a JSONException and stop,
 * keeping views already added; the grid overload throws it instead.
 */
package com.galmetec.teacher.android.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.utils.GlideOpitionUtils;
import com.galmetec.teacher.android.utils.GlideUtils;
import com.galmetec.teacher.android.utils.ScreenUtil;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields; every method is static and creates its views from the Context passed in.
 */
public class GapExerciseView {

    /**
     * 渲染图片到answer区域
     *
     * @param url
     * @param answer
     * @param context
     */
    public static void renderGapQuestionContent(JSONArray url, LinearLayout answer, Context context) {
        // A null array returns before the container is touched; an empty array simply adds
        // nothing.
        if (url == null) {
            return;
        }
        try {
            for (int i = 0; i < url.length(); i++) {
                // Each image gets new params: full width and 200dp tall, converted with SizeUtils,
                // while the 10dp side padding below goes through ScreenUtil.
                LinearLayout.LayoutParams lp_img = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(200));
                ImageView imgView = new ImageView(context);
                imgView.setPadding(ScreenUtil.dip2px(context, 10), 0, ScreenUtil.dip2px(context, 10), 0);
                imgView.setLayoutParams(lp_img);
                // If getString fails at index i, the catch ends the loop: images before i stay in
                // the container and the rest are skipped.
                renderImage(imgView, url.getString(i), context);
                answer.addView(imgView);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The URLs are copied into one list that both the adapter and the click listener hold, so the
     * preview gets the same order and index as the grid. A bad element throws before the adapter
     * is set, which leaves the grid unchanged.
     */
    public static void renderGapQuestionContent(JSONArray content, ExpandableGridView gridView, final Context mContext) throws JSONException {
        // Final so that the anonymous adapter and listener below can capture it.
        final List<String> urls = new ArrayList<>();
        for (int i = 0; i < content.length(); i++) {
            urls.add(content.getString(i));
        }
        // Each URL is bound to an inflated item_expandable_gv cell, and its item_expandable_iv is
        // loaded with the center options.
        CommonAdapter<String> adapter = new CommonAdapter<String>(mContext, R.layout.item_expandable_gv, urls) {
            @Override
            protected void convert(ViewHolder viewHolder, String item, int position) {
                ImageView imageView = viewHolder.getView(R.id.item_expandable_iv);
                GlideUtils.getInstance().load(mContext, item, imageView, GlideOpitionUtils.getCenterOptions());
            }
        };
        gridView.setAdapter(adapter);
        // A tap at position p opens ImagePreview on page p over the full list; setType(1) dims
        // what lies behind the dialog by 0.5.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImagePreview dialog = new ImagePreview(mContext, position, urls);
                dialog.setType(1);
                dialog.show();
            }
        });
        adapter.notifyDataSetChanged();
    }

    /**
     * 渲染图片内容
     *
     * @param image
     * @param url
     */
    public static void renderImage(ImageView image, String url, Context context) {
        // Uses getFixOptions(), whereas the grid cells load with getCenterOptions().
        GlideUtils.getInstance().load(context, url, image, GlideOpitionUtils.getFixOptions());
    }


    /**
     * Reads only element 0 of content. An empty array throws inside get and is caught, so nothing
     * is added. An element that is not a JSONObject fails the cast with ClassCastException, which
     * this catch does not handle.
     */
    public static void renderGapAnswerForm(JSONArray content, LinearLayout answer, Context context) {
        try {
            JSONObject object = (JSONObject) content.get(0);
            if (object != null) {
                String gapContent = null;
                String s1 = "text";
                String s2 = "$";
                // isNull is true both for a missing key and for a JSON null, so gapContent stays
                // null and no TextView is added.
                if (!object.isNull(s1)) {
                    gapContent = object.getString(s1);
                }
                if (gapContent != null) {
                    // String.replace swaps every literal "$" and uses no regex: "I $ you $"
                    // becomes "I _________ you _________".
                    gapContent = gapContent.replace(s2, "_________");
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    TextView textView = new TextView(context);
                    textView.setPadding(ScreenUtil.dip2px(context, 10), ScreenUtil.dip2px(context, 10), ScreenUtil.dip2px(context, 10), 0);
                    textView.setText(gapContent);
                    // setTextSize(float) takes scaled pixels, so this is 20sp.
                    textView.setTextSize(20);
                    textView.setLayoutParams(params);
                    answer.addView(textView);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Appends a separator, an "答案:" label, then one row for each entry of option[0]'s "pos" array,
     * turning each entry into a string key of answer[0]. For example, pos [2, 0] gives row "1."
     * showing answer[0]["2"] and row "2." showing answer[0]["0"]. With "pos" missing or null,
     * nothing is added, not even the separator.
     */
    public static void renderGapOption(JSONArray option, JSONArray answer, LinearLayout answerArea, Context context) {
        try {
            JSONObject jsonObject = (JSONObject) option.get(0);
            if (jsonObject != null) {
                JSONArray jsonArray = null;
                if (!jsonObject.isNull("pos")) {
                    jsonArray = jsonObject.getJSONArray("pos");
                }
                if (jsonArray != null) {
                    // The separator is full width, 1dp high and 8dp below whatever precedes it.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(context, 1));
                    lp.setMargins(0, ScreenUtil.dip2px(context, 8), 0, 0);
                    View line = new View(context);
                    line.setBackgroundColor(Color.parseColor("#d2d2d2"));
                    line.setLayoutParams(lp);
                    answerArea.addView(line);

                    LinearLayout.LayoutParams text_param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    text_param.setMargins(ScreenUtil.dip2px(context, 10), ScreenUtil.dip2px(context, 10), 0, 0);
                    TextView textView = new TextView(context);
                    textView.setText("答案:");
                    textView.setLayoutParams(text_param);
                    textView.setTextSize(ScreenUtil.dip2px(context, 6));
                    answerArea.addView(textView);

                    // Row numbers count rows from 1 in "pos" order; they are not the pos values
                    // themselves.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Every row gets fresh params: the row is inset 30dp on both sides, and
                        // the box sits 2dp after the number and 10dp from the right.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(ScreenUtil.dip2px(context, 30), ScreenUtil.dip2px(context, 10), ScreenUtil.dip2px(context, 30), ScreenUtil.dip2px(context, 10));

                        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params2.setMargins(ScreenUtil.dip2px(context, 2), ScreenUtil.dip2px(context, 10), ScreenUtil.dip2px(context, 10), ScreenUtil.dip2px(context, 10));

                        LinearLayout linearLayout = new LinearLayout(context);
                        linearLayout.setLayoutParams(params);

                        TextView number = new TextView(context);
                        number.setText((i + 1) + ".");
                        number.setTextSize(15);

                        EditText optionItem = new EditText(context);
                        optionItem.setBackgroundColor(Color.parseColor("#dadada"));
                        // getString throws when answer is empty or the key is missing. The catch
                        // then ends the loop, so earlier rows stay and this row and later ones are
                        // not built.
                        if (answer.getJSONObject(0).getString(jsonArray.getInt(i) + "") != null) {
                            optionItem.setText(answer.getJSONObject(0).getString(jsonArray.getInt(i) + ""));
                        }
                        // With both focus flags off, the box never takes focus, so no keyboard
                        // opens and the answer is shown read-only.
                        optionItem.setFocusable(false);
                        optionItem.setFocusableInTouchMode(false);
                        // Text sits in the top-left corner when the box is taller than its
                        // content.
                        optionItem.setGravity(Gravity.LEFT | Gravity.TOP);
                        optionItem.setPadding(ScreenUtil.dip2px(context, 5), ScreenUtil.dip2px(context, 5), ScreenUtil.dip2px(context, 5), ScreenUtil.dip2px(context, 5));
                        optionItem.setLayoutParams(params2);

                        // The number goes first; the box, MATCH_PARENT in a default horizontal
                        // LinearLayout, takes the width left after it.
                        linearLayout.addView(number);
                        linearLayout.addView(optionItem);
                        answerArea.addView(linearLayout);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 个人表现填空题答案
     *
     * @param option
     * @param answer
     * @param answerArea
     * @param context
     */
    public static void renderPersonalGapOption(JSONArray option, JSONArray answer, LinearLayout answerArea, Context context) {
        try {
            JSONObject jsonObject = (JSONObject) option.get(0);
            if (jsonObject != null) {
                JSONArray jsonArray = null;
                if (!jsonObject.isNull("pos")) {
                    jsonArray = jsonObject.getJSONArray("pos");
                }
                if (jsonArray != null) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(context, 1));
                    lp.setMargins(0, ScreenUtil.dip2px(context, 8), 0, 0);
                    View line = new View(context);
                    line.setBackgroundColor(Color.parseColor("#d2d2d2"));
                    line.setLayoutParams(lp);
                    answerArea.addView(line);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(ScreenUtil.dip2px(context, 30), ScreenUtil.dip2px(context, 10), ScreenUtil.dip2px(context, 30), ScreenUtil.dip2px(context, 10));

                        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params2.setMargins(ScreenUtil.dip2px(context, 2), ScreenUtil.dip2px(context, 10), ScreenUtil.dip2px(context, 10), ScreenUtil.dip2px(context, 10));

                        LinearLayout linearLayout = new LinearLayout(context);
                        linearLayout.setLayoutParams(params);

                        TextView number = new TextView(context);
                        number.setText((i + 1) + ".");
                        number.setTextSize(15);

                        EditText optionItem = new EditText(context);
                        optionItem.setBackgroundColor(Color.parseColor("#dadada"));
                        // This is the same lookup as in renderGapOption: pos value i becomes the
                        // string key, and a missing key ends the loop through the catch.
                        if (answer.getJSONObject(0).getString(jsonArray.getInt(i) + "") != null) {
                            optionItem.setText(answer.getJSONObject(0).getString(jsonArray.getInt(i) + ""));
                        }
                        optionItem.setFocusable(false);
                        optionItem.setFocusableInTouchMode(false);
                        optionItem.setGravity(Gravity.LEFT | Gravity.TOP);
                        optionItem.setPadding(ScreenUtil.dip2px(context, 5), ScreenUtil.dip2px(context, 5), ScreenUtil.dip2px(context, 5), ScreenUtil.dip2px(context, 5));
                        optionItem.setLayoutParams(params2);

                        linearLayout.addView(number);
                        linearLayout.addView(optionItem);
                        answerArea.addView(linearLayout);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
