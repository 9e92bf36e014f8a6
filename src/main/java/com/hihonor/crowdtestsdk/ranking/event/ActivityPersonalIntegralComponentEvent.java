/*
 * Carries the outcome of a user-level points request to event-bus subscribers: a message type code
 * (101 or 201, as its field comment lists) and, on success, the parsed points entity. The
 * one-argument constructor leaves data null, which is how the failure event is built, while the
 * two-argument form sets both.
 */
package com.hihonor.crowdtestsdk.ranking.event;

import com.hihonor.crowdtestsdk.task.base.BaseEvent;
import com.hihonor.crowdtestsdk.task.entity.MonthlyPersonalIntegralComponentEntity;

/**
 * 通知用户等级积分获取结果事件
 */
public class ActivityPersonalIntegralComponentEvent extends BaseEvent {

    /**
     * 用户等级积分数据
     */
    public MonthlyPersonalIntegralComponentEntity data;
    /**
     * 消息类型：
     * 101-获取用户等级积分失败
     * 201-获取用户等级积分成功
     */
    public int mMessageType;

    public ActivityPersonalIntegralComponentEvent() {
    }

    public ActivityPersonalIntegralComponentEvent(int mMessageType) {
        this.mMessageType = mMessageType;
    }

    public ActivityPersonalIntegralComponentEvent(int mMessageType, MonthlyPersonalIntegralComponentEntity data) {
        this.mMessageType = mMessageType;
        this.data = data;
    }

    public MonthlyPersonalIntegralComponentEntity getData() {
        return data;
    }

    public int getmMessageType() {
        return mMessageType;
    }

    public void setData(MonthlyPersonalIntegralComponentEntity data) {
        this.data = data;
    }

    public void setmMessageType(int mMessageType) {
        this.mMessageType = mMessageType;
    }

    /**
     * Appends data through its own toString, so the text reads null for a failure event.
     */
    @Override
    public String toString() {
        return "ActivityPersonalIntegralComponentEvent{" +
                "mMessageType=" + mMessageType +
                ", data=" + data +
                '}';
    }
}
