/*
 * Payload-free audio device event of type event_third_audio_device, delivered on the publishing
 * thread.
 */
package com.hihonor.magichome.SimpleEventBus.events;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;

/**
 * 音频设备事件
 */
public class ThirdAudioDeviceEvent extends BaseEvent {
    /**
     * 初始化
     */
    public ThirdAudioDeviceEvent() {
        type = "event_third_audio_device";
    }
}
