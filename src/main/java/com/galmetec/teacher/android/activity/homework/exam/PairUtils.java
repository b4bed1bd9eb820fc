/*
 * Lays out a two-column matching exercise on a DrawLineView and tracks which left and right
 * options the user has linked. initLineData turns left and right JSON option arrays into
 * LineOption lists. renderLineOptions inflates one row per index, with a left item and a right
 * item. setSelectState moves a tapped option through status 0 (idle), 1 (waiting for a partner)
 * and 2 (linked), adding or removing Line entries and redrawing. makeLines restores links from a
 * JSON map, and pairStat1 appends timestamped selection records. Every audio item shares one
 * static player, and clearMedia releases it.
 */
package com.galmetec.teacher.android.activity.homework.exam;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.request.RequestOptions;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.media.VideoPlayActivity;
import com.galmetec.teacher.android.utils.AudioPlayerutils;
import com.galmetec.teacher.android.utils.DensityUtil;
import com.galmetec.teacher.android.utils.GlideOpitionUtils;
import com.galmetec.teacher.android.utils.GlideUtils;
import com.galmetec.teacher.android.view.ImagePreview;
import com.galmetec.teacher.android.view.line.DrawLineView;
import com.galmetec.teacher.android.view.line.Line;
import com.galmetec.teacher.android.view.line.LineOption;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PairUtils {

    /**
     * Created lazily on the first tap of an audio item and then reused by every rendered item,
     * left or right; clearMedia only acts once it exists.
     */
    private static AudioPlayerutils player;

    /**
     * Both lists are cleared first, so repeated calls rebuild rather than append. The loop runs
     * over the left array's length and reads the right array at the same index, so the right array
     * should be at least as long. A JSONException from either get is caught per index, so the loop
     * carries on. An element that is not a JSONObject throws ClassCastException, which is not
     * caught here.
     */
    public static void initLineData(List<LineOption> leftOptions, List<LineOption> rightOptions, JSONArray leftJsonArray, JSONArray rightJsonArray) {
        leftOptions.clear();
        rightOptions.clear();

        for (int i = 0; i < leftJsonArray.length(); i++) {

            try {
                // The left item is added before the right one is read, so a failure on the right
                // still leaves that index's left option in place.
                initLineDataItem(leftOptions,rightOptions,true,i,(JSONObject) leftJsonArray.get(i));
                initLineDataItem(leftOptions,rightOptions,false,i,(JSONObject) rightJsonArray.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Appends one option to the left or right list. Left ids are 3000 plus the index and right ids
     * are 3010 plus the index; index 2, for example, gives 3002 and 3012. The index is also passed
     * as the last argument. An entry that has an unknown type, or lacks its url or text, is
     * skipped, so a list can end up shorter than its JSON array.
     */
    private static void initLineDataItem(List<LineOption> leftOptions, List<LineOption> rightOptions,boolean isLeft,int id,JSONObject jsonObject){
        try {
            String type = null;
            if(!jsonObject.isNull("type")){
                type = jsonObject.getString("type");
            }
            // If "type" is absent or null, type is still null here and equals throws
            // NullPointerException. That exception is caught below, so the entry is simply not
            // added.
            if (type.equals("image")) {
                if (!jsonObject.isNull("url")) {
                    if (isLeft){
                        leftOptions.add(new LineOption(3000 + id, 0, jsonObject.getString("url"), "", "",type,id));
                    }else {
                        rightOptions.add(new LineOption(3010 + id, 0, jsonObject.getString("url"), "", "",type,id));
                    }
                }
            } else if (type.equals("text")) {
                if (!jsonObject.isNull("text")) {
                    if (isLeft){
                        leftOptions.add(new LineOption(3000 + id, 0, "", jsonObject.getString("text"), "",type,id));
                    }else {
                        rightOptions.add(new LineOption(3010 + id, 0, "", jsonObject.getString("text"), "",type,id));
                    }
                }
            }else if (type.equals("video")) {
                if (!jsonObject.isNull("url")) {
                    if (isLeft){
                        // Video and audio pass the url in the same argument position, and the
                        // render code reads both kinds back through option.videoUrl.
                        leftOptions.add(new LineOption(3000 + id, 0, "", "",jsonObject.getString("url"),type,id));
                    }else {
                        rightOptions.add(new LineOption(3010 + id, 0, "", "",jsonObject.getString("url"),type,id));
                    }
                }
            }else if (type.equals("audio")){
                if (!jsonObject.isNull("url")) {
                    if (isLeft){
                        leftOptions.add(new LineOption(3000 + id, 0, "", "",jsonObject.getString("url"),type,id));
                    }else {
                        rightOptions.add(new LineOption(3010 + id, 0, "", "",jsonObject.getString("url"),type,id));
                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds one left-column item, sized itemWidht by itemHeight and aligned to the parent's left
     * edge. An option with row 0 is pinned to the top. Any other row is placed below the view most
     * recently added to drawLineView, which renderLineOptions makes the previous row's right item;
     * that item shares its row's top, so the rows stack.
     */
    private static void renderLeftLineItem(final Context context,int itemWidht,int itemHeight, final LineOption option, final DrawLineView drawLineView, String tk){
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(itemWidht,itemHeight);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        if (option.row == 0){
            leftParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }else {
            leftParams.addRule(RelativeLayout.BELOW, drawLineView.getChildAt(drawLineView.getChildCount() - 1).getId());
        }

        // Inflated with no parent, so the layout params must be set explicitly on the next line.
        RelativeLayout itemlayout = (RelativeLayout) LayoutInflater.from(context).inflate(
                R.layout.item_left_line_view, null);
        itemlayout.setLayoutParams(leftParams);

        final RelativeLayout itemContent = (RelativeLayout) itemlayout.findViewById(R.id.item_left_line_rl);
        final ImageView itemPic = (ImageView) itemlayout.findViewById(R.id.item_left_line_iv);
        View cover_play = itemlayout.findViewById(R.id.item_left_line_alpha);
        ImageView play = (ImageView) itemlayout.findViewById(R.id.item_left_line_icon);

        TextView textContent = (TextView) itemlayout.findViewById(R.id.item_left_line_tv);
        ImageView itemCb = (ImageView) itemlayout.findViewById(R.id.item_left_line_cb);

        // Text options show only the TextView. Image, video and audio options hide it and use the
        // picture container instead.
        if (StringUtils.equals("text", option.optionType)) {
            textContent.setGravity(Gravity.CENTER);
            itemContent.setVisibility(View.GONE);

            textContent.setVisibility(View.VISIBLE);
            textContent.setText(option.optionText);
        } else if (StringUtils.equals("image", option.optionType)) {
            itemContent.setVisibility(View.VISIBLE);
            textContent.setVisibility(View.GONE);
            GlideUtils.getInstance().load(context,option.img, itemPic, GlideOpitionUtils.getWrongRectOptions(context));
            cover_play.setVisibility(View.GONE);
            play.setVisibility(View.GONE);
        } else if (StringUtils.equals("video", option.optionType)) {
            itemContent.setVisibility(View.VISIBLE);
            textContent.setVisibility(View.GONE);
            // The video thumbnail url is the video url with every "mp4" replaced by "jpg"; for
            // example, ".../clip.mp4" becomes ".../clip.jpg".
            GlideUtils.getInstance().load(context,option.videoUrl.replace("mp4", "jpg"), itemPic, GlideOpitionUtils.getWrongRectOptions(context));
            cover_play.setVisibility(View.VISIBLE);
            play.setVisibility(View.VISIBLE);
        } else if (StringUtils.equals("audio", option.optionType)) {
            itemContent.setVisibility(View.VISIBLE);
            textContent.setVisibility(View.GONE);
            //播放按钮
            RelativeLayout.LayoutParams playParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 30), DensityUtil.dip2px(context, 30));
            playParams.addRule(RelativeLayout.END_OF);
            itemPic.setLayoutParams(playParams);
            itemPic.setImageDrawable(context.getResources().getDrawable(R.drawable.audioplay));
            itemPic.setScaleType(ImageView.ScaleType.FIT_XY);

            cover_play.setVisibility(View.GONE);
            play.setVisibility(View.GONE);
        }

        // A random id in the range 0 to 99999 gives the next item something to reference in its
        // BELOW or ALIGN_TOP rule.
        itemlayout.setId((int) (Math.random() * 100000));

        // The view references are kept on the option so renderItemBg can restyle it later, after a
        // tap or an unlink.
        option.layout = itemlayout;
        option.rl = itemContent;
        option.iv = itemPic;
        option.tv = textContent;
        option.cb = itemCb;

        drawLineView.addView(itemlayout);
        // The initial styling follows the option's status, so options marked 2 by makeLines before
        // rendering appear selected straight away.
        renderItemBg(context, option, option.status != 0);


        // Tapping the picture opens a single-image preview for image items, or plays the clip
        // through the shared player for audio items. Video items are opened through the overlay
        // and the play icon instead.
        itemPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.equals(option.optionType,"image")) {
                    List<String> urls = new ArrayList<>();
                    urls.add(option.img);
                    ImagePreview imagePreview = new ImagePreview(context, 0, urls);
                    imagePreview.setType(1);//设置查看图片模式
                    imagePreview.show();
                }else if (StringUtils.equals(option.optionType,"audio")){
                    if (player == null){
                        player = AudioPlayerutils.getInstance();
                    }
                    player.initMediaPlayer(option.videoUrl,context,option.iv);
                }
            }
        });
        // The overlay and the play icon both open VideoPlayActivity with the option's videoUrl and
        // type 1; only video items make them visible.
        cover_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoPlayActivity.class);
                intent.putExtra("videoUrl", option.videoUrl);
                intent.putExtra("type", 1);
                context.startActivity(intent);

            }
        });
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoPlayActivity.class);
                intent.putExtra("videoUrl", option.videoUrl);
                intent.putExtra("type", 1);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Mirrors renderLeftLineItem for the right column, with one difference in placement. The item
     * is aligned to the top of the last child, which at call time is the same row's left item, so
     * both share a row.
     */
    private static void renderRightLineItem(final Context context,int itemWidht,int itemHeight, final LineOption option, final DrawLineView drawLineView, String tk){
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(itemWidht,itemHeight);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        leftParams.addRule(RelativeLayout.ALIGN_TOP, drawLineView.getChildAt(drawLineView.getChildCount() - 1).getId());

        RelativeLayout itemlayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_right_line_view, null);
        itemlayout.setLayoutParams(leftParams);

        final RelativeLayout itemContent = (RelativeLayout) itemlayout.findViewById(R.id.item_right_line_rl);
        final ImageView itemPic = (ImageView) itemlayout.findViewById(R.id.item_right_line_iv);
        View cover_play = itemlayout.findViewById(R.id.item_right_line_alpha);
        ImageView play = (ImageView) itemlayout.findViewById(R.id.item_right_line_icon);

        TextView textContent = (TextView) itemlayout.findViewById(R.id.item_right_line_tv);
        ImageView itemCb = (ImageView) itemlayout.findViewById(R.id.item_right_line_cb);

        if (StringUtils.equals("text", option.optionType)) {
            textContent.setGravity(Gravity.CENTER);
            itemContent.setVisibility(View.GONE);

            textContent.setVisibility(View.VISIBLE);
            textContent.setText(option.optionText);
        } else if (StringUtils.equals("image", option.optionType)) {
            itemContent.setVisibility(View.VISIBLE);
            textContent.setVisibility(View.GONE);
            GlideUtils.getInstance().load(context,option.img, itemPic, GlideOpitionUtils.getWrongRectOptions(context));
            cover_play.setVisibility(View.GONE);
            play.setVisibility(View.GONE);
        } else if (StringUtils.equals("video", option.optionType)) {
            itemContent.setVisibility(View.VISIBLE);
            textContent.setVisibility(View.GONE);
            GlideUtils.getInstance().load(context,option.videoUrl.replace("mp4", "jpg"), itemPic, GlideOpitionUtils.getWrongRectOptions(context));
            cover_play.setVisibility(View.VISIBLE);
            play.setVisibility(View.VISIBLE);
        } else if (StringUtils.equals("audio", option.optionType)) {
            itemContent.setVisibility(View.VISIBLE);
            textContent.setVisibility(View.GONE);
            //播放按钮
            RelativeLayout.LayoutParams playParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 30), DensityUtil.dip2px(context, 30));
            playParams.addRule(RelativeLayout.END_OF);
            itemPic.setLayoutParams(playParams);
            itemPic.setImageDrawable(context.getResources().getDrawable(R.drawable.audioplay));
            itemPic.setScaleType(ImageView.ScaleType.FIT_XY);

            cover_play.setVisibility(View.GONE);
            play.setVisibility(View.GONE);
        }

        itemlayout.setId((int) (Math.random() * 100000));

        option.layout = itemlayout;
        option.rl = itemContent;
        option.iv = itemPic;
        option.tv = textContent;
        option.cb = itemCb;

        drawLineView.addView(itemlayout);
        renderItemBg(context, option, option.status != 0);


        itemPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.equals(option.optionType,"image")) {
                    List<String> urls = new ArrayList<>();
                    urls.add(option.img);
                    ImagePreview imagePreview = new ImagePreview(context, 0, urls);
                    imagePreview.setType(1);//设置查看图片模式
                    imagePreview.show();
                }else if (StringUtils.equals(option.optionType,"audio")){
                    if (player == null){
                        player = AudioPlayerutils.getInstance();
                    }
                    player.initMediaPlayer(option.videoUrl,context,option.iv);
                }
            }
        });
        cover_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoPlayActivity.class);
                intent.putExtra("videoUrl", option.videoUrl);
                intent.putExtra("type", 1);
                context.startActivity(intent);

            }
        });
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoPlayActivity.class);
                intent.putExtra("videoUrl", option.videoUrl);
                intent.putExtra("type", 1);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Handles a tap on an option according to its status. For an idle option, it looks for a
     * waiting option on the opposite side. If one is found, both become linked (2) and a Line is
     * added, always with the left option first. If none is found, other waiting options on the
     * same side are cleared and this one waits (1). Example: tapping left 3001 makes it wait;
     * tapping right 3012 then finds 3001, links both and adds Line(3001, 3012).
     */
    public static void setSelectState(Context context, DrawLineView drawLineView, LineOption lineOption, boolean isLeft) {
        switch (lineOption.status) {
            case 0: {
                LineOption readySelect = getSelectionReadySelect(isLeft ? drawLineView.rightOptins : drawLineView.leftOptins);
                if (readySelect != null) {
                    lineOption.status = 2;
                    readySelect.status = 2;
                    renderItemBg(context, readySelect, true);
                    drawLineView.lines.add(new Line(isLeft ? lineOption : readySelect, isLeft ? readySelect : lineOption));
                    drawLineView.invalidate();
                } else {
                    // Clearing the same side keeps at most one waiting option per column, which
                    // getSelectionReadySelect relies on when it takes the first match.
                    setOptionsUnSelected(context, isLeft ? drawLineView.leftOptins : drawLineView.rightOptins);
                    lineOption.status = 1;
                }
                // Runs in both branches, so the tapped option is always shown selected, whether it
                // is now waiting or linked.
                renderItemBg(context, lineOption, true);
            }
            break;
            // Tapping a waiting option again returns it to idle.
            case 1: {
                lineOption.status = 0;
                renderItemBg(context, lineOption, false);

            }
            break;
            // A linked option is unlinked together with its partner. The Line is looked up by this
            // option's id on its own side, and the partner by the id stored on the Line's other
            // end. If no Line matches, nothing changes.
            case 2: {
                Line qline = getLineById(drawLineView.lines, lineOption.id, isLeft);
                if (qline != null) {

                    LineOption doneOption = getLineOptionById(isLeft ? drawLineView.rightOptins : drawLineView.leftOptins, (isLeft ? qline.rightOption.id : qline.leftOption.id));
                    lineOption.status = 0;
                    renderItemBg(context, lineOption, false);
                    doneOption.status = 0;
                    renderItemBg(context, doneOption, false);
                    drawLineView.lines.remove(qline);
                    drawLineView.invalidate();
                }

            }
            break;
        }
    }


    /**
     * Colours the option's container, text and check mark as selected or not. Each view is
     * null-checked, because options that have not been rendered have no views yet.
     */
    private static void renderItemBg(Context context, final LineOption lineOption, boolean selected) {

        if (lineOption == null){
            return;
        }

        if (lineOption.rl != null){
            lineOption.rl.setBackgroundColor(selected ? ContextCompat.getColor(context,R.color.main_color) : ContextCompat.getColor(context,R.color.transparent));
        }

        if (lineOption.tv != null){
            lineOption.tv.setTextColor(ContextCompat.getColor(context,selected ? R.color.main_color : R.color.Grey_700));
        }

        if (lineOption.cb != null){
            lineOption.cb.setImageResource(selected ? R.drawable.item_line_circle_select : R.drawable.item_line_circle);
        }

    }

    /**
     * Matches the id only against the given side of each Line and returns the first match, or null
     * when there is none.
     */
    private static Line getLineById(List<Line> qLines, int lineItemId, boolean isLeft) {
        for (Line line : qLines) {
            if (lineItemId == (isLeft ? line.leftOption.id : line.rightOption.id)) {
                return line;
            }
        }
        return null;
    }

    /**
     * Linear search returning the first option with the given id, or null.
     */
    private static LineOption getLineOptionById(List<LineOption> drawLineOptions, int lineID) {
        for (LineOption tl : drawLineOptions) {
            if (lineID == tl.id) {
                return tl;
            }
        }
        return null;
    }

    /**
     * Returns the first option in the list whose status is 1 (waiting), or null.
     */
    private static LineOption getSelectionReadySelect(List<LineOption> drawLineOptions) {
        for (LineOption tl : drawLineOptions) {
            if (1 == tl.status) {
                return tl;
            }
        }
        return null;
    }

    /**
     * Resets and restyles every waiting option in the list. Linked options (status 2) are left
     * alone.
     */
    private static void setOptionsUnSelected(Context context, List<LineOption> drawLineOptions) {
        for (LineOption tl : drawLineOptions) {
            if (1 == tl.status) {
                tl.status = 0;
                renderItemBg(context, tl, false);
            }
        }
    }

    /**
     * Does nothing until some audio item has been tapped and the player created.
     */
    public static void clearMedia(){
        if (player != null){
            player.cleanMediaPlay();
        }
    }

    /**
     * Each item is a square one third of the screen width; for example, a 1080 px wide screen
     * gives 360 by 360. Existing children are removed first, so a re-render does not duplicate
     * rows. The loop follows the left list's size, so a shorter right list throws
     * IndexOutOfBoundsException.
     */
    public static void renderLineOptions(DrawLineView mDrawLine,Context context,String tk){
        int screenWidth = ScreenUtils.getScreenWidth();

        int itemW = screenWidth / 3;

        int itemH = screenWidth / 3;
        mDrawLine.removeAllViews();
        for (int i = 0; i < mDrawLine.leftOptins.size(); i++) {
            LineOption qLineOption = mDrawLine.leftOptins.get(i);

            // The left item must be added before the right one, because each item's layout rule
            // points at the child added just before it.
            renderLeftLineItem(context,itemW,itemH,qLineOption,mDrawLine,tk);

            qLineOption = mDrawLine.rightOptins.get(i);
            renderRightLineItem(context,itemW,itemH,qLineOption,mDrawLine,tk);
        }
    }

    /**
     * Looks only at the first element of each array and returns true only when both are of type
     * "text". An empty array makes getJSONObject(0) throw; that exception is caught, and the
     * result is false.
     */
    public static boolean isAllTextForLine(JSONArray leftJsonArray,JSONArray rightJsonArray){
        try {
            JSONObject jsonObject = leftJsonArray.getJSONObject(0);

            String leftType = null;
            if (!jsonObject.isNull("type")) {
                leftType = jsonObject.getString("type");
            }

            JSONObject jsonObject1 = rightJsonArray.getJSONObject(0);

            String rightType = null;
            if (!jsonObject1.isNull("type")) {
                rightType = jsonObject1.getString("type");
            }
            if (leftType != null && rightType != null){
                if (leftType.equals("text") && rightType.equals("text")){
                    return true;
                }
            }

        }catch (JSONException e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Rebuilds the links from a map whose keys are left list positions and whose values are right
     * list positions. These are indices, not option ids: {"0":2} links leftOptins[0] with
     * rightOptins[2] and marks both 2. Existing lines are cleared even when the method then
     * returns early.
     */
    public static void makeLines(JSONObject jsonObject, DrawLineView mdrawLineView){

        try {

            if (mdrawLineView.lines != null){
                mdrawLineView.lines.clear();
            }

            if (jsonObject == null || mdrawLineView.leftOptins == null || mdrawLineView.rightOptins == null){
                return;
            }

            Iterator<String> iterator = jsonObject.keys();

            while (iterator.hasNext()) {

                String left = iterator.next();

                int right = jsonObject.getInt(left);

                // A key that is not a number, or a position out of range, throws. The exception is
                // caught below, which stops the remaining keys while keeping the links already
                // added.
                LineOption qLineOptionLeft = mdrawLineView.leftOptins.get(Integer.parseInt(left));
                LineOption qLineOptionRight = mdrawLineView.rightOptins.get(right);
                qLineOptionLeft.status = 2;
                qLineOptionRight.status = 2;
                mdrawLineView.lines.add(new Line(qLineOptionLeft, qLineOptionRight));
            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Loads the url into imageView scaled with fitCenter, showing the loadingerror drawable if
     * loading fails.
     */
    public static void renderImage(Context context,ImageView imageView,String url){
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .error(R.drawable.loadingerror);
        GlideUtils.getInstance().load(context, url, imageView, options);
    }

    /**
     * Appends a selection record, {selectItem, selectTime in milliseconds}, to leftObj under "o1"
     * when matchLeftItem is 0, or to rightObj under "o2" when it is 1; other values record
     * nothing. Two calls with side 0 and items 3 then 5 give
     * {"o1":[{"selectItem":3,...},{"selectItem":5,...}]}.
     */
    public static void pairStat1(JSONObject leftObj, JSONObject rightObj, int matchLeftItem, int selectItem) {

        if (matchLeftItem == 0){

            // The array is created only when the object is completely empty. An object that has
            // other keys but no "o1" makes getJSONArray throw below, and the record is dropped.
            if (leftObj.length() == 0){
                JSONArray leftArray = new JSONArray();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("selectItem",selectItem);
                    jsonObject.put("selectTime",System.currentTimeMillis());
                    leftArray.put(jsonObject);
                    leftObj.put("o1",leftArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                try {
                    JSONArray jsonArray = leftObj.getJSONArray("o1");
                    // org.json's getJSONArray throws rather than returning null, so a missing key
                    // is handled by the catch, not by this check.
                    if (jsonArray != null){
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("selectItem",selectItem);
                        jsonObject.put("selectTime",System.currentTimeMillis());
                        jsonArray.put(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }else if (matchLeftItem == 1){

            // Same rule as the left side: the "o2" array is created only when rightObj has no keys
            // at all.
            if (rightObj.length() == 0){
                JSONArray rightArray = new JSONArray();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("selectItem",selectItem);
                    jsonObject.put("selectTime",System.currentTimeMillis());
                    rightArray.put(jsonObject);
                    rightObj.put("o2",rightArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                try {
                    JSONArray jsonArray = rightObj.getJSONArray("o2");
                    if (jsonArray != null){
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("selectItem",selectItem);
                        jsonObject.put("selectTime",System.currentTimeMillis());
                        jsonArray.put(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
