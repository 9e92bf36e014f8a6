/*
 * Main-thread event telling plugins which cloud data keys to sync. The key list is stored by
 * reference, so changes made to it after publishing are visible to observers.
 */
package com.hihonor.magichome.SimpleEventBus.events;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;

import java.util.List;

/**
 * 通知插件同步云侧数据
 */
public class SyncCloudDataEvent extends BaseEvent {
    /**
     * 设备cloudDataKeys列表
     */
    public List<String> cloudDataKeys;

    /**
     * 初始化
     *
     * @param cloudDataKeys 设备cloudDataKeys列表
     */
    public SyncCloudDataEvent(List<String> cloudDataKeys) {
        type = "event_type_sync_cloud_data";
        handledOnMain = true;
        this.cloudDataKeys = cloudDataKeys;
    }
}
