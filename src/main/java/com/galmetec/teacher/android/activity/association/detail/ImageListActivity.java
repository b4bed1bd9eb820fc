/*
 * Shows local image folders as a list of cover image, folder name and file count. onStart
 * registers on EventBus and starts LocalMediaUtils.getImageList; the resulting ImageListEvent
 * reaches renderView, which builds a fresh adapter for that folder list. Tapping any folder opens
 * SelectPictureActivity and closes this screen; the right-hand cancel text closes it as well,
 * reopening SendContentActivity when isClose is "0". The tId, sidType and type extras come from
 * the launching intent and are passed on.
 */
package com.galmetec.teacher.android.activity.association.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.request.RequestOptions;
import com.readystatesoftware.chuck.internal.support.DividerItemDecoration;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.utils.GlideUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageListActivity extends BaseActivity {
    @BindView(R.id.activity_image_list_rv)
    public RecyclerView activity_image_list_rv;

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle(getString(R.string.album));
        hideLeftIcon();
        hideRightIcon();
        setOnNewRightText(getString(R.string.cancel));
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        // Runs on every onStart, so returning to this screen scans again and renderView replaces
        // the adapter.
        initData();
    }

    @Override
    public void onNewRightTitle() {
        super.onNewRightTitle();
        // Only an isClose of "0" reopens SendContentActivity with tId, type and sidType; the screen always
        // finishes.
        if (getIntent().getStringExtra("isClose") != null && "0".equals(getIntent().getStringExtra("isClose"))){
            Intent intent = new Intent(this,SendContentActivity.class);
            intent.putExtra("tId",getIntent().getStringExtra("tId"));
            intent.putExtra("type",getIntent().getStringExtra("type"));
            intent.putExtra("from","ImageListActivity");
            intent.putExtra("sidType",getIntent().getStringExtra("sidType"));
            startActivity(intent);
        }
        finish();
    }

    private void initView(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        activity_image_list_rv.setLayoutManager(linearLayoutManager);
        activity_image_list_rv.setItemAnimator(new DefaultItemAnimator());
        activity_image_list_rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL_LIST));
    }

    private void initData(){
        // Folders arrive through an ImageListEvent handled by renderView, which only receives
        // events while registered between onStart and onStop, so the scan starts in onStart.
        LocalMediaUtils.getImageList(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void renderView(ImageListEvent event){
        CommonAdapter<ImgFolderBean> adapter;
        // A new adapter per event, built on event.list itself, so each scan result replaces what
        // was shown instead of merging with it.
        adapter = new CommonAdapter<ImgFolderBean>(this,R.layout.item_image_list, event.list) {
            @Override
            protected void convert(ViewHolder viewHolder, ImgFolderBean imgFolderBean, int position) {
                // The cover comes from fistImgPath, scaled with a center crop.
                GlideUtils.getInstance().load(ImageListActivity.this,imgFolderBean.fistImgPath,(ImageView) viewHolder.getView(R.id. item_image_list_iv), RequestOptions.centerCropTransform());
                viewHolder.setText(R.id.item_image_list_name_tv,imgFolderBean.name);
                // The file count in parentheses, e.g. a folder with 12 files shows "(12)".
                viewHolder.setText(R.id.item_image_list_count_tv,"(" + String.valueOf(imgFolderBean.fileItems.size()) + ")");
            }
        };
        activity_image_list_rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only tId, sidType and the source tag are passed on; the clicked position is not used.
                Intent intent = new Intent(ImageListActivity.this, SelectPictureActivity.class);
                intent.putExtra("tId",getIntent().getStringExtra("tId"));
                intent.putExtra("from","ImageListActivity");
                intent.putExtra("sidType",getIntent().getStringExtra("sidType"));
                startActivity(intent);
                // Finishing after the start leaves this screen out of the back stack.
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the register in onStart; events posted while stopped do not reach
        // renderView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_image_list;
    }
}
