/*
 * Builds a home tab from a JSON page configuration stored in SharedPreferences under "moments": a
 * section of type 1 fills the top BGABanner, and every other section becomes an image tile placed
 * into a row layout, sized differently on a pad. A sticky EventBus BannerGroupModel can supply
 * banner image URLs and page titles, then triggers a re-render. Tapping a tile first checks that
 * the teacher has classes, then routes on the tile's link string to the census, honor or H5 work
 * screens. The art-circle route asks for storage, microphone and camera permissions first.
 * initView must run, from onActivityCreated, before init, reload or windowChange do anything,
 * because each of them checks the views it binds.
 */
package com.galmetec.teacher.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.galmetec.teacher.android.BaseFragmentV4;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.h5.MakeWorkActivity;
import com.galmetec.teacher.android.activity.outside.OutsideCensusActivity;
import com.galmetec.teacher.android.activity.outside.StudentHonorActivity;
import com.galmetec.teacher.android.model.BannerGroupModel;
import com.galmetec.teacher.android.utils.GlideOpitionUtils;
import com.galmetec.teacher.android.utils.GlideUtils;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.utils.JumpPermissionManagementUtils;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.utils.ViewUtil;
import com.galmetec.teacher.android.view.CustomDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OutsideFragment extends BaseFragmentV4 {
    private View mainView;
    private LinearLayout home_center_ll;
    private RelativeLayout home_top_rl;
    private final int MARGIN_LEFT_OR_RIGHT =20;//dp，left,right 左右距离20dp
    private final int MARGIN_LEFT_VIEW =0;//dp，横向view间隙
    /**
     * Passed through dp2px as the bottom margin of every tile, so tiles get no bottom gap while it
     * stays 0.
     */
    private final int MARGIN_TOP_VIEW =0;//dp，纵向view间隙
    private BGABanner banner_guide_content;//首页BannerTop
    /**
     * Banner URLs from the last BannerGroupModel event. When non-empty they replace the
     * configuration's banner images in renderTopView.
     */
    private ArrayList<String> urls;
    /**
     * Titles parallel to urls by index. The selected page's title is shown in schoolName.
     */
    private ArrayList<String> bannerName;
    private Map<Integer,Integer> centerMap = new HashMap<>();
    private TextView schoolName;
    RelativeLayout rl_no_net;
    TextView tv_refresh_net;
    private CustomDialog dialog;

    public OutsideFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_outside,null);
        return mainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The guard keeps a second registration from happening when the activity is created again,
        // since EventBus rejects registering the same subscriber twice. Because the subscription
        // is sticky, registering delivers the last BannerGroupModel at once, so urls and
        // bannerName can be filled before initView renders.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        initView(mainView);
    }
    /**
     * 网络变化触发
     */
    public void windowChange() {
        // A null here means initView has not bound the views yet, so a network change that arrives
        // before that is ignored.
        if(rl_no_net==null)return;
        if (!NetworkUtils.isConnected()) {
            rl_no_net.setVisibility(View.VISIBLE);
        } else {
            initData();
            rl_no_net.setVisibility(View.GONE);
        }

    }

    private void initView (View mainView) {
        rl_no_net = (RelativeLayout) mainView.findViewById(R.id.rl_no_net);
        tv_refresh_net = (TextView) mainView.findViewById(R.id.tv_refresh_net);
        // The refresh button re-runs the whole initView. When the device is still offline it shows
        // a toast, and initView then keeps the no-network overlay visible without rendering.
        tv_refresh_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isConnected()) {
                    MyToastUtil.showToast(R.string.net_error);
                }
                initView(mainView);
            }
        });
        // The banner header is 44% of the screen width tall. For example, a 1080 px wide screen
        // gives a header 475 px tall.
        double valueHeight = (double) ScreenUtils.getScreenWidth() * 0.44;
        home_top_rl = (RelativeLayout) mainView.findViewById(R.id.home_top_rl);
        home_top_rl.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(), (int) (valueHeight)));
        home_center_ll = (LinearLayout) mainView.findViewById(R.id.home_center_ll);
        banner_guide_content = (BGABanner) mainView.findViewById(R.id.banner_guide_content);
        schoolName = (TextView) mainView.findViewById(R.id.fragment_home_title);
        if (!NetworkUtils.isConnected()) {
            rl_no_net.setVisibility(View.VISIBLE);
        } else {
            rl_no_net.setVisibility(View.GONE);
            initData();
        }
    }

    /**
     * 切到本页时调用：页面配置（moments）在本页创建之后才到时，这时才显示
     */
    public void init() {
        // Renders only while the center area has no rows, so a configuration that arrives after
        // the first render is shown without rebuilding rows that already exist.
        if (home_center_ll != null && home_center_ll.getChildCount() == 0) initData();
    }

    /**
     * 重新加载本页（切换学科后）
     */
    public void reload() {
        // Null means the view was never initialized. Otherwise the views are bound again and the
        // content is rendered again.
        if (home_center_ll != null) initView(mainView);
    }

    long lastClickTime = 0;
    private void initData() {
        try {
            // A missing or malformed "moments" value makes the JSONObject constructor throw. The
            // catch logs it and leaves the page as it was.
            JSONObject object = new JSONObject(SPUtils.getInstance().getString("moments"));
            renderContent(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshBannerGroup(BannerGroupModel bannerGroupModel) {
        // Only a non-empty tecSecond list replaces urls and bannerName. An empty or missing list
        // keeps the earlier values and does not re-render.
        if(bannerGroupModel==null)return;
	//图片轮播
        List<BannerGroupModel.StuFirstBean> tecSecond = bannerGroupModel.getTecSecond();
        if(tecSecond!=null && tecSecond.size()>0){
            urls = new ArrayList<>();
            bannerName = new ArrayList<>();
            for (BannerGroupModel.StuFirstBean groupModel : tecSecond) {
                urls.add(groupModel.getImageUrl());
                bannerName.add(groupModel.getImageTitle());
            }
            initData();
        }
    }

    /**
     * Maps a row number to its row LinearLayout. It is cleared on every render so rows from an
     * earlier configuration are not reused.
     */
    Map<Integer,LinearLayout> viewMap = new HashMap<>();
    private void renderContent(JSONObject object) {
        // The center area is cleared before the null check, so a null configuration leaves it
        // empty.
        home_center_ll.removeAllViews();
        if(object == null) return;
        try {
            // A missing "column" yields 0. The row division below then throws ArithmeticException,
            // and the catch logs it, ending the render at the first non-banner section.
            int column = object.optInt("column");
            JSONArray sections = object.getJSONArray("sections");
            if(sections == null) return;

            viewMap.clear();

            for(int i = 0;i<sections.length();i++){
                JSONObject localObj = sections.getJSONObject(i);
                int type = localObj.getInt("type");
                if(type == 1) {
                    renderTopView(localObj);
                } else {
                    // This assumes section 0 is the banner. With column 2, sections 1 and 2 give
                    // (0/2)+1 = 1 and (1/2)+1 = 1, while sections 3 and 4 give (2/2)+1 = 2 and
                    // (3/2)+1 = 2, so each pair shares a row.
                    int rowNumber = (i-1)/column+1;
                    // A row layout is inflated and added only for the first section that falls in
                    // it. Later sections in the same row append their tiles to it.
                    if(!viewMap.containsKey(rowNumber) || viewMap.get(rowNumber) == null) {
                        LinearLayout ll_item = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.outside_row, null);
                        viewMap.put(rowNumber,ll_item);
                        home_center_ll.addView(ll_item);
                    }
                    //适配pad重载
                    if(ViewUtil.isPad()){
                        renderPadItemView(rowNumber,localObj);
                    }else {
                        renderItemView(rowNumber,localObj);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建首页item view
     */
    private void renderPadItemView(int position,JSONObject object) throws JSONException {
        // The row always exists here, because renderContent creates it before calling. Tiles in a
        // row are centered.
        LinearLayout ll_item = viewMap.get(position);
        ll_item.setGravity(Gravity.CENTER);
        // The value is not used for sizing, but a section without "ratio" still throws here and
        // ends the render.
        object.getJSONArray("ratio");
        //初始横向view width
        int width = ScreenUtils.getScreenWidth()/2-SizeUtils.dp2px(120)-SizeUtils.dp2px(4);
        double position1 = width*1.10;

        //初始竖向view height
        int childHeight = (int) position1;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, childHeight);
        params.setMargins(SizeUtils.dp2px(35), SizeUtils.dp2px(10), SizeUtils.dp2px(35), SizeUtils.dp2px(MARGIN_TOP_VIEW));
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(params);
        GlideUtils.getInstance().load(getContext(),object.optString("image"),imageView, GlideOpitionUtils.getOptions(getContext(),1,false));
        ll_item.addView(imageView);

        final JSONArray blocks1 = object.optJSONArray("blocks");
        // Only the first block's link is read. It decides where the whole tile leads.
        final String link = blocks1.optJSONObject(0).optString("link");
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without at least one class, the tile shows a hint instead of opening a screen.
                if(!hasClasses()) {
                    showToast(getString(R.string.no_class_conact_admin));
                    return;
                }
                // On a pad only two targets exist: the students link opens the census screen, and
                // any other link opens the honor screen.
                if(StringUtils.equals("action:moments_stu",link)){
                    Intent intent2 = new Intent(getContext(), OutsideCensusActivity.class);
                    startActivity(intent2);
                }else {
                    Intent intent2 = new Intent(getContext(), StudentHonorActivity.class);
                    startActivity(intent2);
                }
            }
        });
    }
    /**
     * 构建首页item view
     */
    private void renderItemView(int position,JSONObject object) throws JSONException {
        LinearLayout ll_item = viewMap.get(position);
        JSONArray ratioArray = object.getJSONArray("ratio");
        //初始横向view width
        int childWidth = ScreenUtils.getScreenWidth()/2-SizeUtils.dp2px(12)-SizeUtils.dp2px(4);
        //初始竖向view height
        int childHeight = childWidth*ratioArray.optInt(1)/ratioArray.optInt(0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(childWidth, childHeight);
        // 2 dp side margins on each tile plus the 16 dp subtracted above leave room for two tiles
        // per row.
        params.setMargins(SizeUtils.dp2px(2), SizeUtils.dp2px(10), SizeUtils.dp2px(2), SizeUtils.dp2px(MARGIN_TOP_VIEW));
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(params);
        GlideUtils.getInstance().load(getContext(),object.optString("image"),imageView, GlideOpitionUtils.getOptions(getContext(),1,false));
        final JSONArray blocks1 = object.optJSONArray("blocks");
        final String link = blocks1.optJSONObject(0).optString("link");
        // Both branches add the tile the same way, so Constants.isShowCustom does not change the
        // layout.
        if(Constants.isShowCustom){
            ll_item.addView(imageView);
        }else{
            ll_item.addView(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!hasClasses()) {
                    showToast(getString(R.string.no_class_conact_admin));
                    return;
                }
                // Links are matched in order. A link that matches none of the four cases leaves
                // the tap with no effect.
                if(StringUtils.equals("action:moments_stu",link)){
                    Intent intent2 = new Intent(getContext(), OutsideCensusActivity.class);
                    startActivity(intent2);
                }else if (StringUtils.equals("action:moments_glory",link)) {
                    Intent intent2 = new Intent(getContext(), StudentHonorActivity.class);
                    startActivity(intent2);
                }else if(StringUtils.equals(Constants.ART_CIRCLE_TAG,link)) {
                    getExercise();
                }else if(StringUtils.equals(Constants.QUESTIONNAIRE_TAG,link)) {
                    Intent intent2=new Intent(getContext(), MakeWorkActivity.class);
                    intent2.putExtra("h5_work_tag",Constants.QUESTIONNAIRE_TAG);
                    startActivity(intent2);
                }
            }
        });
    }

    private void getExercise(){
        // Requests the three runtime permissions together. Only onSucceed opens the art-circle H5
        // page, while onFailed explains which permissions were denied.
        AndPermission.with(this)
                .permission(
                        Permission.STORAGE,
                        Permission.MICROPHONE,
                        Permission.CAMERA
                )
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int i, List<String> list) {
                        Intent intent = new Intent(getContext(), MakeWorkActivity.class);
                        intent.putExtra("h5_work_tag",Constants.ART_CIRCLE_TAG);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailed(int i, List<String> list) {
                        // 权限申请没通过，提示dialog可以点击设置
                        dialog = new CustomDialog(getContext());
                        StringBuilder sb = new StringBuilder();
                        String str = "在设置-应用-艺测学生-权限中开启";
                        sb.append(str);
                        // Only the storage-read and record-audio permissions add text to the
                        // message. Other denied permissions contribute nothing.
                        for(String data : list){
                            if(data.equals("android.permission.READ_EXTERNAL_STORAGE")) {
                                sb.append("读写手机存储权限、");
                            }
                            if(data.equals("android.permission.RECORD_AUDIO")) {
                                sb.append("麦克风权限");
                            }
                        }
                        // Drops a trailing list separator left by the storage entry, so the
                        // message does not end with a dangling separator before the closing
                        // phrase.
                        String substring = sb.charAt(sb.length()-1)=='、' ? sb.substring(0,sb.length()-1) : sb.toString();
                        sb.append("，以正常使用艺测学生各项功能");
                        dialog.setMessage(substring+"，以正常使用艺测学生各项功能");
                        dialog.setTitle("权限申请");
                        dialog.setYesOnclickListener("去设置",new CustomDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                // Opens the system settings for this app so the user can grant the
                                // permissions by hand, then closes the dialog.
                                JumpPermissionManagementUtils.GoToSetting(getActivity());
                                dialog.dismiss();
                            }
                        });
                        dialog.setNoOnclickListener("取消", new CustomDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }).start();

    }

    private boolean hasClasses() {
        // The class count comes from HttpUtils. Zero or a negative value blocks tile navigation.
        return HttpUtils.getKlassNumber()> 0;
    }

    private void renderTopView(JSONObject object) throws JSONException {
        // Only blocks whose "image" key holds a non-null value become pages. shownBlocks keeps
        // them in the same order, so a page index maps back to its block.
        final JSONArray blocks = object.optJSONArray("blocks");
        banner_guide_content.setVisibility(View.VISIBLE);
        List<String> urls= new ArrayList<>();
        final List<JSONObject> shownBlocks = new ArrayList<>();
        for(int i=0;i< blocks.length();i++){
            try{
                JSONObject j = blocks.getJSONObject(i);
                if(j!=null && !j.isNull("image")){
                    urls.add(j.getString("image"));
                    shownBlocks.add(j);
                }
            }catch (JSONException e) {
                e.printStackTrace();

            }
        }
        banner_guide_content.setAutoPlayAble(true);

        // Event-supplied URLs take priority over the configuration's images. shownBlocks is then
        // cleared, so the click delegate's bounds check makes taps on those pages do nothing.
        if(this.urls ==null|| this.urls.size()==0){
            // Three empty tips are passed with the configuration images, so no caption text
            // appears under the banner.
            banner_guide_content.setData(urls, Arrays.asList("", "", ""));
        }else{
            banner_guide_content.setData(this.urls, new ArrayList<>());
            shownBlocks.clear();
        }

        banner_guide_content.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each page is center-cropped. The launcher icon is passed as the placeholder
                // drawable in the Glide options.
                GlideUtils.getInstance().load(getContext(),model,itemView,GlideOpitionUtils.getOptions(getActivity(),1,false,R.drawable.ic_launcher));
            }
        });
        banner_guide_content.setDelegate(new BGABanner.Delegate<ImageView,String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                JSONObject o;
                try {
                    // The clicked position is looked up in the blocks shown as pages, and a link only shows a toast.
                    if(position<0 || position>=shownBlocks.size()) return;
                    o = shownBlocks.get(position);
                    if(o!=null && !o.isNull("link")){
                        MyToastUtil.showToast("点击click link:"+ o.getString("link"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        banner_guide_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The title for the selected page comes from bannerName at the same index. An
                // empty title hides schoolName, and an index past the list is caught and logged.
                if(bannerName!=null && bannerName.size()>0){
                    try {
                        if(!StringUtils.isEmpty(bannerName.get(position))){
                            schoolName.setVisibility(View.VISIBLE);
                            schoolName.setText(bannerName.get(position));
                        }else{
                            schoolName.setVisibility(View.GONE);
                        }
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Lays out one section as a grid inside a RelativeLayout. Each block names its origin cell
     * ("origin", counted row by row) and spans "x" columns and "y" rows.
     */
    private void renderDynamicView(JSONObject object) {

        if (object == null) return;

        try {
            JSONArray ratio = object.getJSONArray("ratio");
            int row = 1;
            if (object.has("row")) {
                row = object.getInt("row");
            }

            int column = object.getInt("column");
            // The grid is the screen width minus 40 px. Its height follows the section ratio. For
            // example, 1040 px wide with ratio [2,1] gives 520 px.
            int imageWidth = ScreenUtils.getScreenWidth() - 40;
            int imageHeight = imageWidth * ratio.getInt(1) / ratio.getInt(0);

            object.getString("name");
            JSONArray blocks = object.getJSONArray("blocks");

            RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_main_page, null);
            LinearLayout ll_top = (LinearLayout) itemView.findViewById(R.id.item_main_page_top_ll);
            //模块名称
            TextView tvSectionName = (TextView) itemView.findViewById(R.id.item_main_page_tv);

            ll_top.setVisibility(View.GONE);

            RelativeLayout iconContainer = (RelativeLayout) itemView.findViewById(R.id.item_main_page_rl);

            //记录当前子元素的编号
            Map<Integer, Integer> idMap = new HashMap<>();

            for (int i = 0; i < blocks.length(); i++) {
                JSONObject block = blocks.getJSONObject(i);

                //布局id变更
                updateViewId(idMap,
                        block.getInt("origin"),
                        block.getInt("x"),
                        block.getInt("y"), column);

                ImageView imageView = new ImageView(getActivity());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                int no = block.getInt("origin");
                int x = block.getInt("x");
                int y = block.getInt("y");

                // Valid only because updateViewId has just stored an id for this origin cell.
                int thisId = idMap.get(no);
                imageView.setId(thisId);

                // Each block spans x cell widths and y cell heights. For example, 1040 px with 4
                // columns and x = 2 gives 520 px.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        imageWidth / column * x,
                        imageHeight / row * y);

                // With column 3 and origin 4: 4 % 3 = 1, so the block sits right of the view
                // owning cell 3, and 4 / 3 = 1, so it sits below the view owning cell 1. Every
                // cell a block spans shares that block's id, which lets a neighbour resolve to the
                // right view.
                if (no % column == 0) {
                    //最左列
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                } else {
                    layoutParams.addRule(RelativeLayout.RIGHT_OF,
                            idMap.get(no - 1));
                }

                if (no / column > 0) {
                    // 不是第一行
                    layoutParams.addRule(RelativeLayout.BELOW,
                            idMap.get(no - column));
                } else { //第一行
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                }

                imageView.setLayoutParams(layoutParams);

                GlideUtils.getInstance().load(getActivity(),block.getString("image"), imageView);

                String action = block.getString("link");
                // For example, "action:moments_stu" splits into ["action:moments", "stu"].
                // imageViewClick routes on the part after the first underscore.
                String[] link = action.split("_");

                imageViewClick(imageView, link);

                iconContainer.addView(imageView);
            }

            home_center_ll.addView(itemView);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


   private void renderBottomView() {

    }

    private void imageViewClick(ImageView imageView, final String[] action) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap within 1000 ms of the previous one is ignored and also restarts the
                // window, so a burst of rapid taps keeps being ignored until the user pauses.
                long curTime = System.currentTimeMillis();
                if(curTime -lastClickTime<=1000){
                    lastClickTime = curTime;
                    return;
                }
                lastClickTime = curTime;
                // No screen opens while offline. The user gets the network-error toast instead.
                if(!NetworkUtils.isConnected()){
                    showToast(getString(R.string.net_error));
                    return;
                }

                if (StringUtils.equals("stu" ,action[1])) {
                    Intent intent = new Intent(getContext(), OutsideCensusActivity.class);
                    startActivity(intent);
                } else if (StringUtils.equals("glory" ,action[1])) {
                    Intent intent2 = new Intent(getContext(), StudentHonorActivity.class);
                    startActivity(intent2);
                }
            }
        });
    }

    private void getImageSize(JSONArray ratio, int column, int[] values) {

        try {
            // The width is the screen minus 40 px, split evenly across the columns. For example,
            // 1080 px with 2 columns gives 520 px. Results go into values[0] and values[1], which
            // are left unchanged if an exception is thrown.
            int width = (ScreenUtils.getScreenWidth() - 40 - (column - 1) * 0) / column;
            int height = width * (ratio.getInt(1) / ratio.getInt(0));
            values[0] = width;
            values[1] = height;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新控件id
     */
    private void updateViewId(Map<Integer,Integer> idMap,
                              int no, int sx, int sy,
                              int column) {

        // A null map skips id assignment. renderDynamicView's lookup then fails, and its catch
        // ends the section.
        if (idMap == null) return;

        // Random ids fall between 100000 and 999999. Two blocks can draw the same id.
        int thisId = (int) (Math.random() * 900000 + 100000); //确定出一个六位整数
        // Marks every cell the block covers with the same id. With column 3, origin 0 and a 2×2
        // span, cells 0, 3, 1 and 4 all map to thisId.
        for (int i = 0; i < sx; i++) {
            int curNo = no + i;
            idMap.put(curNo, thisId);
            for (int j = 0; j < sy; j++) {
                int ddNo = curNo + j * column;
                idMap.put(ddNo, thisId);
            }
        }
    }
}
