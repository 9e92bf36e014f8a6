/*
 * Event extending BaseEvent that carries an int message type and a list of
 * TaskHistoricalIntegralEntity records; three constructors let a sender give neither, only the
 * type, or both.
 */
package com.hihonor.crowdtestsdk.task.entity.event;

import com.hihonor.crowdtestsdk.task.base.BaseEvent;
import com.hihonor.crowdtestsdk.task.entity.TaskHistoricalIntegralEntity;

import java.util.List;

/**
 * 历史积分获取事件
 */
public class TaskHistoricalIntegralGetEvent extends BaseEvent {
    public int mMessageType;
    public List<TaskHistoricalIntegralEntity> datas;

    public TaskHistoricalIntegralGetEvent() {
    }

    public TaskHistoricalIntegralGetEvent(int messageType) {
        mMessageType = messageType;
    }

    /**
     * Stores the caller's list reference directly, so later changes to that list show through
     * getDatas.
     */
    public TaskHistoricalIntegralGetEvent(int messageType, List<TaskHistoricalIntegralEntity> datas) {
        mMessageType = messageType;
        this.datas = datas;
    }

    public List<TaskHistoricalIntegralEntity> getDatas() {
        return datas;
    }

    public int getmMessageType() {
        return mMessageType;
    }

    public void setDatas(List<TaskHistoricalIntegralEntity> datas) {
        this.datas = datas;
    }

    public void setmMessageType(int mMessageType) {
        this.mMessageType = mMessageType;
    }

    @Override
    public String toString() {
        // datas prints through the list's own toString, and as null when only the type was given.
        return "TaskHistoricalIntegralGetEvent{" +
                "mMessageType=" + mMessageType +
                ", datas=" + datas +
                '}';
    }
}
