/*
 * Event carrying the DeviceInfo of a third-party device to delete. It is stored by reference
 * without copying and delivered synchronously on the publishing thread.
 */
package com.hihonor.magichome.SimpleEventBus.events;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;

/**
 * 三方设备移除事件
 */
public class ThirdDeviceEvent extends BaseEvent {
    /**
     * 需要删除的设备
     */
    public DeviceInfo deviceInfo;

    /**
     * 初始化
     *
     * @param deviceInfo 需要删除的设备
     */
    public ThirdDeviceEvent(DeviceInfo deviceInfo) {
        type = "event_third_device_delete";
        this.deviceInfo = deviceInfo;
    }
}
