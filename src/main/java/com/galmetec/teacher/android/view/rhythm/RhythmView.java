/*
 * Shows a rhythm exercise as one or two score images, each with a row of bars beneath it, one bar
 * per note and sized by the note's duration. initData takes the first entry of the rhythm array.
 * selectImageType then loads the staff or numbered-notation images chosen by imageType, and
 * setAnswer builds the bars. The two buttons switch imageType and reload the images. Bars carry
 * consecutive integer tags across both parts, which showAnswer uses to recolor the bars marked 1.
 */
package com.galmetec.teacher.android.view.rhythm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.utils.GlideUtils;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RhythmView extends RelativeLayout implements View.OnClickListener {

    ImageView ivPart1;
    RelativeLayout rlPart1;
    LinearLayout llPart1;
    ImageView ivPart2;
    RelativeLayout rlPart2;
    LinearLayout llPart2;

    //渲染的数据集合
    private JSONObject rhythm;
    private JSONObject composes;
    //展现形式   0：五线谱   1：简谱
    private int imageType = 0;

    private Context mContext;

    TextView tvSingle;
    TextView tvFive;


    public RhythmView(Context context) {
        super(context);
        initView(context);

    }

    public RhythmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public RhythmView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    private void initView(Context context) {
        mContext = context;
        // Inflates into this view itself, so the findViewById calls below find the children of
        // layout_rhythm.
        LayoutInflater.from(context).inflate(R.layout.layout_rhythm, this, true);
        ivPart1 = (ImageView) findViewById(R.id.iv_part1);
        rlPart1 = (RelativeLayout) findViewById(R.id.rl_part1);
        llPart1 = (LinearLayout) findViewById(R.id.ll_part1);
        ivPart2 = (ImageView) findViewById(R.id.iv_part2);
        rlPart2 = (RelativeLayout) findViewById(R.id.rl_part2);
        llPart2 = (LinearLayout) findViewById(R.id.ll_part2);
        tvSingle = (TextView) findViewById(R.id.tv_single);
        tvFive = (TextView) findViewById(R.id.tv_five);

        tvFive.setOnClickListener(this);
        tvSingle.setOnClickListener(this);


    }

    /**
     * 初始化页面,使用json数据集合
     *
     * @param jsonData
     */
    public void initData(JSONObject jsonData) {
        try {
            // composes must hold staff and notation arrays of image URLs, and rhythm must hold the
            // nodule array that setAnswer reads.
            JSONArray rhythmData = jsonData.optJSONArray("rhythm");
            rhythm = rhythmData.getJSONObject(0);
            composes = rhythm.optJSONObject("composes");
            selectImageType();
            setAnswer();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //展示哪一种类型(五线or简谱)
    private void selectImageType() {
        String url1;
        String url2;
        // A value above 0 selects the notation image pair and highlights tv_single; 0 selects the
        // staff pair and highlights tv_five.
        if (imageType > 0) {
            url1 = composes.optJSONArray("notation").optString(0);
            url2 = composes.optJSONArray("notation").optString(1);
            tvSingle.setBackground(mContext.getResources().getDrawable(R.drawable.rhythm_buttom_select));
            tvFive.setBackground(mContext.getResources().getDrawable(R.drawable.rhythm_buttom_unselect));
            tvSingle.setTextColor(getResources().getColor(R.color.white));
            tvFive.setTextColor(getResources().getColor(R.color.text_black_1));
        } else {
            url1 = composes.optJSONArray("staff").optString(0);
            url2 = composes.optJSONArray("staff").optString(1);
            tvFive.setBackground(mContext.getResources().getDrawable(R.drawable.rhythm_buttom_select));
            tvSingle.setBackground(mContext.getResources().getDrawable(R.drawable.rhythm_buttom_unselect));
            tvFive.setTextColor(getResources().getColor(R.color.white));
            tvSingle.setTextColor(getResources().getColor(R.color.text_black_1));
        }
        GlideUtils.getInstance().load(mContext, url1, ivPart1);
        // A missing second URL makes optString return an empty string, which hides the second
        // part; the first image is loaded in every case.
        if (StringUtils.isEmpty(url2)) {
            llPart2.setVisibility(GONE);
        } else {
            llPart2.setVisibility(VISIBLE);
            GlideUtils.getInstance().load(mContext, url2, ivPart2);
        }
    }


    //填充答案布局
    private void setAnswer() {
        try {
            // Clearing first lets initData be called again without stacking a second set of bars.
            if (rlPart1.getChildCount() > 0) {
                //如果布局已经有View存在，则先清空
                rlPart1.removeAllViews();
            }
            if (rlPart2.getChildCount() > 0) {
                //如果布局已经有View存在，则先清空
                rlPart2.removeAllViews();
            }
            //首先确定布局中包含的乐符个数
            JSONArray rhythms = rhythm.optJSONArray("nodule");
            JSONArray arrDuration = new JSONArray();
            //所有乐符的时值比总合
            float total = 0;
            for (int i = 0; i < rhythms.optJSONArray(0).length(); i++) {
                arrDuration.put(rhythms.optJSONArray(0).optDouble(i));
            }
            for (int i = 0; i < rhythms.optJSONArray(1).length(); i++) {
                arrDuration.put(rhythms.optJSONArray(1).optDouble(i));
            }
            for (int i = 0; i < arrDuration.length(); i++) {
                total = (float) (total + arrDuration.optDouble(i));
            }
            //所有乐符的总长度
            float totalWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(76);

            // Gives one unit of width per unit of duration and reserves one extra unit so the row
            // starts one unit in; for durations 1, 1 and 2 with a totalWidth of 1000 px, total is
            // 4 and left is 200.
            float left = totalWidth / (total + 1);
            float left1 = left;
            //根据布局中的乐符个数添加相应的View
            for (int i = 0; i < arrDuration.length(); i++) {
                // Each bar is 70% of its slot wide. In the example the bars are 140, 140 and 280
                // px wide at margins 200, 400 and 600, because left1 advances by duration times
                // left.
                RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams((int) (arrDuration.optDouble(i) * left * 0.7), SizeUtils.dp2px(4));
                p.addRule(CENTER_VERTICAL);
                p.setMargins((int) left1, 0, 0, 0);
                TextView tv = new TextView(mContext);
                tv.setLayoutParams(p);
                tv.setTag(i);
                tv.setBackground(mContext.getResources().getDrawable(R.drawable.rhythm_point_bg));
                rlPart1.addView(tv);
                left1 = (float) (left1 + arrDuration.optDouble(i) * left);
            }
            // The second part is built only when nodule has more than two entries, and it uses its
            // own total, so both rows span the same width.
            if (rhythms.length() > 2) {
                //添加第二小节
                JSONArray arrDuration1 = new JSONArray();
                //所有乐符的时值比总合
                float total1 = 0;
                for (int i = 0; i < rhythms.optJSONArray(2).length(); i++) {
                    arrDuration1.put(rhythms.optJSONArray(2).optDouble(i));
                }
                for (int i = 0; i < rhythms.optJSONArray(3).length(); i++) {
                    arrDuration1.put(rhythms.optJSONArray(3).optDouble(i));
                }
                for (int i = 0; i < arrDuration1.length(); i++) {
                    total1 = (float) (total1 + arrDuration1.optDouble(i));
                }
                float left2 = totalWidth / (total1 + 1);
                float left3 = left2;
                //根据布局中的乐符个数添加相应的View
                for (int i = 0; i < arrDuration1.length(); i++) {
                    RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams((int) (arrDuration1.optDouble(i) * left2 * 0.7), SizeUtils.dp2px(4));
                    p.addRule(CENTER_VERTICAL);
                    p.setMargins((int) left3, 0, 0, 0);
                    TextView tv = new TextView(mContext);
                    tv.setLayoutParams(p);
                    tv.setBackground(mContext.getResources().getDrawable(R.drawable.rhythm_point_bg));
                    // Tags continue after the first part's bar count, so with 5 bars in the first
                    // part the second part's tags start at 5.
                    tv.setTag(i + arrDuration.length());
                    rlPart2.addView(tv);
                    left3 = (float) (left3 + arrDuration1.optDouble(i) * left2);
                }
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }


    //切换视图
    @Override
    public void onClick(View view) {
        // tv_single selects the numbered notation (1) and tv_five selects the staff (0), so
        // tapping the already highlighted button keeps the current view.
        imageType = view == tvSingle ? 1 : 0;
        selectImageType();
    }

    /**
     * Walks the TreeMap in ascending key order and counts every value as one bar, so counter a
     * matches the tags set in setAnswer. Each value of 1 gives that bar the right-answer
     * background. The number of values must not exceed the number of bars.
     */
    public void showAnswer(TreeMap<Integer, Integer[]> answerData) {
        int a = 0;
        for (Map.Entry<Integer, Integer[]> integerEntry : answerData.entrySet()) {
            Integer[] list = integerEntry.getValue();
            for (int i = 0; i < list.length; i++) {
                if (list[i] == 1) {
                    TextView tv = (TextView) findViewWithTag(a);
                    tv.setBackground(mContext.getResources().getDrawable(R.drawable.rhythm_point_right_bg));
                }
                a++;
            }
        }
    }
}
