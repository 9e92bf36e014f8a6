/*
 * Payload-free event to stop home-page device discovery. handledOnMain stays false, so observers
 * run on the publishing thread.
 */
package com.hihonor.magichome.SimpleEventBus.events;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;

/**
 * 主页设备中心停止发现设备广播事件
 */
public class HomePageDeviceStopScanEvent extends BaseEvent {

    /**
     * 构造主页设备中心停止发现设备广播事件
     */
    public HomePageDeviceStopScanEvent() {
        type = "EVENT_TYPE_HOME_PAGE_DEVICE_STOP_SCAN";
    }
}
