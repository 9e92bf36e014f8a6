/*
 * Carries one int message type on top of BaseEvent, set by constructor or setter; without an
 * argument it stays 0, which looks the same as a type of 0.
 */
package com.hihonor.crowdtestsdk.task.entity.event;

import com.hihonor.crowdtestsdk.task.base.BaseEvent;

public class TaskReadEvent extends BaseEvent {
    public int mMessageType;

    public TaskReadEvent() {
    }

    public TaskReadEvent(int messageType) {
        mMessageType = messageType;
    }

    public int getmMessageType() {
        return mMessageType;
    }

    public void setmMessageType(int mMessageType) {
        this.mMessageType = mMessageType;
    }

    @Override
    public String toString() {
        return "TaskReadEvent{" +
                "mMessageType=" + mMessageType +
                '}';
    }
}
