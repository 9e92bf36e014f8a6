/*
 * Payload-free event asking observers to refresh the audio device list, delivered on the
 * publishing thread.
 */
package com.hihonor.magichome.SimpleEventBus.events;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;

/**
 * 音频设备刷新设备列表
 */
public class ThirdAudioDeviceRefreshEvent extends BaseEvent {
    /**
     * 初始化
     */
    public ThirdAudioDeviceRefreshEvent() {
        type = "event_third_audio_refresh_device";
    }
}
