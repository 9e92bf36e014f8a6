/*
 * Refresh event extending BaseEvent that carries a task type string and an int message type; its
 * only constructor requires both, string first, and neither is checked, so a null task type is
 * kept as given.
 */
package com.hihonor.crowdtestsdk.task.entity.event;

import com.hihonor.crowdtestsdk.task.base.BaseEvent;

/**
 * 任务刷新通知
 */
public class TaskSystemRefreshEvent extends BaseEvent {
    public int messageType;
    public String taskType;

    public TaskSystemRefreshEvent(String taskType, int messageType) {
        this.taskType = taskType;
        this.messageType = messageType;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

}
