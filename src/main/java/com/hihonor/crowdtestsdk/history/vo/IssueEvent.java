/*
 * Event carrying a single int message type; the no-argument constructor leaves it at 0.
 */
package com.hihonor.crowdtestsdk.history.vo;

public class IssueEvent {
    public int mMessageType;

    public IssueEvent() {
    }

    public int getmMessageType() {
        return mMessageType;
    }

    public void setmMessageType(int mMessageType) {
        this.mMessageType = mMessageType;
    }

    @Override
    public String toString() {
        return "IssueEvent{" + "mMessageType=" + mMessageType + '}';
    }

    /**
     * Sets the message type in one step instead of constructing and then calling the setter.
     */
    public IssueEvent(int mMessageType) {
        this.mMessageType = mMessageType;
    }
}
