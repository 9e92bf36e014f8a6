/*
 * Event telling the third-party device pop-up menu whether deleting a device is enabled, delivered
 * on the publishing thread since handledOnMain stays false.
 */
package com.hihonor.magichome.SimpleEventBus.events;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;

/**
 * 三方设备弹出菜单删除事件
 */
public class ThirdDevicePopMenuEvent extends BaseEvent {
    /**
     * 是否启动删除设备
     */
    public boolean deleteEnabled;

    /**
     * 初始化
     *
     * @param deleteEnabled 是否可以删除设备
     */
    public ThirdDevicePopMenuEvent(boolean deleteEnabled) {
        type = "event_third_device_pop_menu_delete";
        this.deleteEnabled = deleteEnabled;
    }
}
