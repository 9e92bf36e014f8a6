/*
 * Event extending BaseEvent that pairs a pager index with a message count as public ints, both 0
 * unless set through the two-argument constructor or the setters.
 */
package com.hihonor.crowdtestsdk.task.entity.event;

import com.hihonor.crowdtestsdk.task.base.BaseEvent;

/**
 * 未处理消息事件：mPagerIndex为页面索引，mMessageNumber为消息个数
 */
public class TaskSystemUntreatedEvent extends BaseEvent {
    public int mPagerIndex;

    public int mMessageNumber;

    public TaskSystemUntreatedEvent() {
    }

    /**
     * Index comes first, count second; both are int, so swapped arguments still compile, e.g. (1,
     * 3) means pager index 1 with 3 messages.
     */
    public TaskSystemUntreatedEvent(int pagerIndex, int messageNumber) {
        this.mPagerIndex = pagerIndex;
        this.mMessageNumber = messageNumber;
    }

    public int getmMessageNumber() {
        return mMessageNumber;
    }

    public int getmPagerIndex() {
        return mPagerIndex;
    }

    public void setmMessageNumber(int mMessageNumber) {
        this.mMessageNumber = mMessageNumber;
    }

    public void setmPagerIndex(int mPagerIndex) {
        this.mPagerIndex = mPagerIndex;
    }

    @Override
    public String toString() {
        return "TaskSystemUntreatedEvent{" +
                "mPagerIndex=" + mPagerIndex +
                ", mMessageNumber=" + mMessageNumber +
                '}';
    }
}
