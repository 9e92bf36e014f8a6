package com.hihonor.magichome.scene.simpleEventBus;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;

/**
 * 自动化通知事件
 */
public class NotificationSceneEvent extends BaseEvent {
    public boolean notificationEnabled;

    public boolean notificationVisible;

    /**
     * Both flags start false, and handledOnMain is not set.
     */
    public NotificationSceneEvent() {
        type = "EVENT_NOTIFICATION_SCENE";
    }

    public boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    public boolean isNotificationVisible() {
        return notificationVisible;
    }

    public void setNotificationEnabled(boolean notificationEnabled) {
        this.notificationEnabled = notificationEnabled;
    }

    public void setNotificationVisible(boolean notificationVisible) {
        this.notificationVisible = notificationVisible;
    }
}
