/*
 * Event carrying a single int message type, kept apart from IssueEvent; the no-argument
 * constructor leaves it at 0.
 */
package com.hihonor.crowdtestsdk.history.vo;

public class IssueRefreshEvent {
    public int mMessageType;

    public IssueRefreshEvent() {
    }

    public int getmMessageType() {
        return mMessageType;
    }

    public void setmMessageType(int mMessageType) {
        this.mMessageType = mMessageType;
    }

    @Override
    public String toString() {
        return "IssueRefreshEvent{" +
                "mMessageType=" + mMessageType +
                '}';
    }

    public IssueRefreshEvent(int mMessageType) {
        this.mMessageType = mMessageType;
    }
}
