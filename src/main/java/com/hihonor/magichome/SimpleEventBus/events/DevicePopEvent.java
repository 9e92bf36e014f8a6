/*
 * Event carrying a device id under type event_type_device_connecting_changed, flagged so observers
 * receive it on the main thread.
 */
package com.hihonor.magichome.SimpleEventBus.events;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;

/**
 * 设备pop消息事件
 */
public class DevicePopEvent extends BaseEvent {
    /**
     * 设备id
     */
    public String deviceId;

    /**
     * 初始化
     */
    public DevicePopEvent(String deviceId) {
        type = "event_type_device_connecting_changed";
        handledOnMain = true;
        this.deviceId = deviceId;
    }
}
