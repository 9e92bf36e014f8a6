/*
 * Event extending BaseEvent that carries a single int message type, set through the constructor or
 * setter; the no-argument constructor leaves it 0, so 0 cannot be told apart from an unset type.
 */
package com.hihonor.crowdtestsdk.task.entity.event;

import com.hihonor.crowdtestsdk.task.base.BaseEvent;

public class AllIntegralEvent extends BaseEvent {
    public int mMessageType;

    public AllIntegralEvent() {
    }

    public AllIntegralEvent(int messageType) {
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
        return "AllIntegralEvent{" +
                "mMessageType=" + mMessageType +
                '}';
    }
}
