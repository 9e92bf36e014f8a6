/*
 * Carries one int message type as an event about comment history refresh; the no-argument
 * constructor leaves it 0. No range is checked, so any int is accepted.
 */
package com.hihonor.crowdtestsdk.personal.vo;

/**
 * Event object of scoring history refresh
 */
public class CommentHistoryRefreshEvent {
    public int mMessageType;

    public CommentHistoryRefreshEvent() {
    }

    public CommentHistoryRefreshEvent(int messageType) {
        this.mMessageType = messageType;
    }

    public int getmMessageType() {
        return mMessageType;
    }

    public void setmMessageType(int mMessageType) {
        this.mMessageType = mMessageType;
    }


    @Override
    public String toString() {
        return "IssueRefreshEvent{"
                + "mMessageType=" + mMessageType
                + '}';
    }
}
