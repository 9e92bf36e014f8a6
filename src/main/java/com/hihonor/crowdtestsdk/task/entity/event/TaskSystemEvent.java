/*
 * Wraps one int message type in a BaseEvent subclass; the no-argument constructor leaves it 0, and
 * the setter replaces it without any check.
 */
package com.hihonor.crowdtestsdk.task.entity.event;

import com.hihonor.crowdtestsdk.task.base.BaseEvent;

public class TaskSystemEvent extends BaseEvent {
    public int mMessageType;

    public TaskSystemEvent() {
    }

    public TaskSystemEvent(int messageType) {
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
        return "TaskSystemEvent{" +
                "mMessageType=" + mMessageType +
                '}';
    }
}
