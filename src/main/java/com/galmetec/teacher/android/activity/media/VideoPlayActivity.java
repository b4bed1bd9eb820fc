package com.galmetec.teacher.android.activity.media;

import com.galmetec.teacher.android.activity.task.AfterSchoolVideoPlayActivity;

/**
 * 全屏播放 videoUrl（本地路径或服务器地址）。与课后视频播放是同一个页面；
 * 部分调用方另传的 type（1 为试题素材视频）按同样方式播放。
 */
public class VideoPlayActivity extends AfterSchoolVideoPlayActivity {
}
