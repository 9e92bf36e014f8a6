/*
 * Event describing a discover-view task as an int type plus optional string data, delivered on the
 * publishing thread. The one-argument constructor leaves taskData null, so observers must handle a
 * missing payload.
 */
package com.hihonor.magichome.SimpleEventBus.events;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;

/**
 * 发现页任务事件
 */
public class DiscoverViewTaskEvent extends BaseEvent {
    /**
     * 任务类型
     */
    public int taskType;

    /**
     * 任务数据
     */
    public String taskData;

    /**
     * 初始化
     *
     * @param taskType 任务类型
     * @param taskData 任务数据
     */
    public DiscoverViewTaskEvent(int taskType, String taskData) {
        this.type = "event_type_discover_view_task";
        this.taskType = taskType;
        this.taskData = taskData;
    }

    /**
     * 初始化
     *
     * @param taskType 任务类型
     */
    public DiscoverViewTaskEvent(int taskType) {
        this.type = "event_type_discover_view_task";
        this.taskType = taskType;
    }
}
