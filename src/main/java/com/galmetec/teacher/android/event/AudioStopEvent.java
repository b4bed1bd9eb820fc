package com.galmetec.teacher.android.event;

/**
 * 停止语音播放
 */

public class AudioStopEvent {
}
