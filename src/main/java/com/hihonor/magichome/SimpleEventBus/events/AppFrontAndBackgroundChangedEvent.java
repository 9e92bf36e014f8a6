/*
 * Event carrying whether the app is now in the foreground. handledOnMain stays false, so observers
 * run on whatever thread publishes it.
 */
package com.hihonor.magichome.SimpleEventBus.events;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;

/**
 * app前后台状态变更事件
 */
public class AppFrontAndBackgroundChangedEvent extends BaseEvent {
    /**
     * 变更后的app是否在前台状态
     */
    public boolean inForeground;

    /**
     * 初始化
     */
    public AppFrontAndBackgroundChangedEvent(boolean inForeground) {
        this.inForeground = inForeground;
        this.type = "event_type_app_front_and_background_changed";
    }
}
