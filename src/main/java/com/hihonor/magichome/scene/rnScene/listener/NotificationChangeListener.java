/*
 * No-argument callback for a change in scene notification permission.
 */
package com.hihonor.magichome.scene.rnScene.listener;

/**
 * 查询场景是否开启通知栏权限
 */
public interface NotificationChangeListener {
    void onNotificationChanged();
}
