/*
 * Event typed "EVENT_NOTIFICATION_SCENE" with four flags on notification enabling and visibility,
 * migrating all scenes, and requesting permission for all scenes.
 */
package com.hihonor.magichome.scene.simpleEventBus;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;

/**
 * 自动化通知事件
 */
public class NotificationSceneEvent extends BaseEvent {
    public boolean notificationEnabled;

    public boolean notificationVisible;

    /**
     * This flag and requestAllScenePermission have getters but no setters, so senders assign the
     * public fields directly.
     */
    public boolean migrateAllScenes;

    public boolean requestAllScenePermission;

    /**
     * handledOnMain is not set, unlike BlurEnableEvent and CreateSceneEvent.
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

    public boolean isMigrateAllScenes() {
        return migrateAllScenes;
    }

    public boolean isRequestAllScenePermission() {
        return requestAllScenePermission;
    }

    public void setNotificationEnabled(boolean notificationEnabled) {
        this.notificationEnabled = notificationEnabled;
    }

    public void setNotificationVisible(boolean notificationVisible) {
        this.notificationVisible = notificationVisible;
    }
}
