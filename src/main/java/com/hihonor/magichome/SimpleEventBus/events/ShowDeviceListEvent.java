/*
 * Payload-free event asking observers to show the device list, delivered on the main thread.
 */
package com.hihonor.magichome.SimpleEventBus.events;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;

/**
 * 展示设备列表事件
 */
public class ShowDeviceListEvent extends BaseEvent {

    /**
     * 初始化
     */
    public ShowDeviceListEvent() {
        type = "EVENT_TYPE_SHOW_DEVICE_LIST";
        handledOnMain = true;
    }
}
