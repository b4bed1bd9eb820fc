/*
 * Builds the Android views for a drag-and-drop exercise: it parses option JSON into DragOption
 * objects, inflates one positioned tile per option, and creates title cells (text, video
 * thumbnail, image or audio icon) from JSON items. Option tiles are placed in rows of four, using
 * each tile's view id as its grid index and anchoring it to earlier ids, so the tiles must be
 * rendered in id order. Every audio icon is recorded in audioImageViews and plays through one
 * static AudioPlayerutils. cleanMediaPlay stops playback and forgets those icons. A single shared
 * instance is created lazily by getInstance.
 */
package com.galmetec.teacher.android.view.drag;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.media.VideoPlayActivity;
import com.galmetec.teacher.android.utils.AudioPlayerutils;
import com.galmetec.teacher.android.utils.GlideUtils;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.utils.NetworkUtils;
import com.galmetec.teacher.android.view.ImagePreview;
import com.galmetec.teacher.android.view.exam.VideoImage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;

public class DragUtils {

    /**
     * Created lazily by getInstance without synchronization, so the icon list and players below
     * are shared by every caller of getInstance.
     */
    public static DragUtils instance;
    private static final int ITEM_NUM=4;
    public static DragUtils getInstance(){
        if(instance==null)
            instance=new DragUtils();
        return instance;
    }
    /**
     * Inflates one option tile, hides its image unless the type is "text"-free, and uses curr as
     * both the view id and the grid index in a layout of ITEM_NUM columns. Ids divisible by 4
     * start a row at the left edge, and any other id sits right of id curr-1. Ids below 2004 form
     * the first row under drag_layout_end_ll, and later ids go below id curr-4. For example, curr
     * 2005 sits right of 2004 and below 2001. All tiles must share one RelativeLayout and use
     * consecutive ids from 2000, or these anchors are missing.
     */
    public RelativeLayout renderDragItemView(Context context, DragOption op, int curr){
        final int OPTION_ID=2000;
        RelativeLayout root= (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.drag_option_tv_layout,null);
        TextView tv= (TextView) root.findViewById(R.id.drag_option_tv_layout_tv);
        ImageView iv= (ImageView) root.findViewById(R.id.drag_option_tv_layout_iv);
        tv.setText(op.getText());
        root.setId(curr);
        if(StringUtils.equals(op.getType(),"text")) {
            iv.setVisibility(View.GONE);
        }
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(SizeUtils.dp2px(20),SizeUtils.dp2px(20),0,0);
        if((curr)%ITEM_NUM==0){
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }else{
            params.addRule(RelativeLayout.RIGHT_OF,curr-1);
        }
        if(OPTION_ID+ITEM_NUM>curr){
            params.addRule(RelativeLayout.BELOW, R.id.drag_layout_end_ll);
        }else {
            params.addRule(RelativeLayout.BELOW, curr - ITEM_NUM);
        }
        root.setLayoutParams(params);
        op.setView(root);
        // Hidden options use INVISIBLE rather than GONE, so they still fill their grid cell and
        // the tiles anchored to them stay in place.
        if(op.isShow()) {
            root.setVisibility(View.VISIBLE);
        }else{
            root.setVisibility(View.INVISIBLE);
        }
        return root;
    }

    /**
     * 初始化选择题选项
     * @param data
     */
    public List<DragOption> initDragOption(JSONObject extraData, JSONArray data){

        // Returns an empty list for null or empty data. Each entry's index is passed as the first
        // DragOption argument, and an entry without a url gets an empty string.
        List<DragOption> optionList = new ArrayList<>();
        if (data != null && data.length() > 0) {
            try {
                optionList.clear();

                // When extraData has at least one key, every entry must have type and text. The
                // first failure, whether a missing key or a non-object entry, jumps to the outer
                // catch, and the options parsed before it are returned.
                if(extraData!=null&&extraData.keys()!=null&&extraData.keys().hasNext()) {
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject itemObj = data.getJSONObject(i);
                        optionList.add(new DragOption(i,itemObj.getString("type"),itemObj.getString("text"),itemObj.has("url")?itemObj.getString("url"):""));
                    }
                }else{
                    // Without extraData keys, parsing is lenient. An entry whose text or type is
                    // absent or JSON null ends parsing and returns what was built so far, while
                    // any other error only skips that entry.
                    for (int i = 0; i < data.length(); i++) {
                        try{
                            JSONObject itemObj = data.getJSONObject(i);
                            if(itemObj==null||itemObj.isNull("text")||itemObj.isNull("type"))
                                return optionList;
                            optionList.add(new DragOption(i,itemObj.getString("type"),itemObj.getString("text"),itemObj.has("url")?itemObj.getString("url"):""));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return optionList;
    }

    /**
     * Toggled by playAudio and released by cleanMediaPlay. playAudio expects this field to already
     * hold a prepared player.
     */
    private MediaPlayer mediaPlayer=null;
    /**
     * Collects every audio icon created by renderDragTitleView. cleanMediaPlay empties it.
     */
    private List<ImageView> audioImageViews=new ArrayList<>();
    /**
     * Builds one title cell for a JSON item, chosen by its type: text, video, image or audio. Any
     * other type returns null, and a missing type, text or url throws JSONException. Every cell
     * uses weight 1 with 7dp side margins and 15dp vertical margins, so sibling cells share the
     * parent LinearLayout's space by weight.
     */
    public View renderDragTitleView(Context c, JSONObject obj,JSONArray others,int position) throws JSONException {

        if(StringUtils.equals("text",obj.getString("type"))){
            String content=obj.getString("text");
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity=Gravity.CENTER;
            params.weight=1;
            params.setMargins(SizeUtils.dp2px(7),SizeUtils.dp2px(15),SizeUtils.dp2px(7),SizeUtils.dp2px(15));
            TextView textView=new TextView(c);

            textView.setLayoutParams(params);
            textView.setText(content);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setTextColor(c.getResources().getColor(R.color.color_text_important));
            textView.setBackgroundResource(R.drawable.dragtitlebg);
            textView.setTextSize(15f);
            textView.setPadding(0,SizeUtils.dp2px(5f),0,SizeUtils.dp2px(5f));
            return textView;
        }else if(StringUtils.equals("video",obj.getString("type"))){
            String content=obj.getString("url");
            VideoImage videoImage=new VideoImage(c);
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,SizeUtils.dp2px(100));
            params.gravity= Gravity.CENTER;
            params.weight=1;
            params.setMargins(SizeUtils.dp2px(7),SizeUtils.dp2px(15),SizeUtils.dp2px(7),SizeUtils.dp2px(15));
            videoImage.setLayoutParams(params);
            videoImage.setImageSrc(content);
            // A tap starts VideoPlayActivity with the url under "videoUrl" and type 1. No
            // FLAG_ACTIVITY_NEW_TASK is added, so c needs to be an Activity context.
            videoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(c, VideoPlayActivity.class);
                    intent.putExtra("videoUrl",content);
                    intent.putExtra("type",1);
                    c.startActivity(intent);
                }
            });
            return videoImage;
        }else if(StringUtils.equals("image",obj.getString("type"))){
           String content=obj.getString("url");
            ImageView imageView=new ImageView(c);
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity= Gravity.CENTER;
            params.weight=1;
            params.setMargins(SizeUtils.dp2px(7),SizeUtils.dp2px(15),SizeUtils.dp2px(7),SizeUtils.dp2px(15));
            imageView.setLayoutParams(params);
            GlideUtils.getInstance().load(c,content,imageView);
            // Collects the url of every entry in others, so the preview receives the whole set
            // together with position. An entry without a url adds an empty string.
            List<String> urls=new ArrayList<>();
            for(int j=0;j<others.length();j++){
                urls.add(others.optJSONObject(j).optString("url"));
            }
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ImagePreview preview = new ImagePreview(c, position, urls);
                    preview.setType(1);
                    preview.show();
                }
            });
            return imageView;
        }else if(StringUtils.equals("audio",obj.getString("type"))){
           final String content=obj.getString("url");
            final ImageView iv=new ImageView(c);
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(SizeUtils.dp2px(30),SizeUtils.dp2px(30));
            params.gravity= Gravity.CENTER;
            params.weight=1;
            params.setMargins(SizeUtils.dp2px(7),SizeUtils.dp2px(15),SizeUtils.dp2px(7),SizeUtils.dp2px(15));
            iv.setLayoutParams(params);
            iv.setImageDrawable(c.getResources().getDrawable(R.drawable.audioplay));
            // Registered so that cleanMediaPlay can drop every icon built since the last cleanup.
            audioImageViews.add(iv);

            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Fetches the AudioPlayerutils singleton on first use into a static field
                    // shared by all DragUtils instances. It then passes the url, the context and
                    // this icon to initMediaPlayer.
                    if (playerutils == null)
                        playerutils = AudioPlayerutils.getInstance();
                    playerutils.initMediaPlayer(content, c, iv);

                }
            });
            return iv;
        }
        return null;
    }

    private static AudioPlayerutils playerutils;

    /**
     * Toggles mediaPlayer. A playing clip is paused and its icon reset to the static audioplay
     * image, while a stopped clip starts and shows the animated audiopause GIF. Without a network,
     * only a toast is shown. Resources come from the current top activity.
     */
    private void playAudio(ImageView imageView) {
        if (NetworkUtils.isNetworkAvailable(ActivityUtils.getTopActivity())) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                Bitmap bitmap = BitmapFactory.decodeResource(ActivityUtils.getTopActivity().getResources(), R.drawable.audioplay);
                if (imageView != null)
                    imageView.setImageBitmap(bitmap);
            } else {
                mediaPlayer.start();
                if (imageView != null) {
                    try {
                        // If the GIF fails to load, the error is only logged, and the icon keeps
                        // its previous image while audio plays.
                        GifDrawable gifFromResource = new GifDrawable(ActivityUtils.getTopActivity().getResources(), R.drawable.audiopause);
                        imageView.setImageDrawable(gifFromResource);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else
            MyToastUtil.showToast(ActivityUtils.getTopActivity().getString(R.string.net_error));
    }

    /**
     * Releases and nulls the local player, so a repeated call skips that step. It calls
     * cleanMediaPlay on the static AudioPlayerutils, which covers audio started from any instance,
     * then forgets the registered icons.
     */
    public void cleanMediaPlay(){
        if(mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if(playerutils!=null){
            playerutils.cleanMediaPlay();
        }
        audioImageViews.clear();

    }

}
