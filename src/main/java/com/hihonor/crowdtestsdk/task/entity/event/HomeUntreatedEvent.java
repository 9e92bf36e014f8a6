/*
 * Event extending BaseEvent that pairs a pager index with a message count; both are public ints
 * that default to 0 when the no-argument constructor is used.
 */
package com.hihonor.crowdtestsdk.task.entity.event;

import com.hihonor.crowdtestsdk.task.base.BaseEvent;

/**
 * 未处理消息事件：mPagerIndex为页面索引，mMessageNumber为消息个数
 */
public class HomeUntreatedEvent extends BaseEvent {
    public int mPagerIndex;

    public int mMessageNumber;

    public HomeUntreatedEvent() {
    }

    /**
     * Index comes first, count second; swapping them still compiles since both are int, e.g. (2,
     * 5) means pager index 2 with 5 messages.
     */
    public HomeUntreatedEvent(int pagerIndex, int messageNumber) {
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
        return "HomeUntreatedEvent{" +
                "mPagerIndex=" + mPagerIndex +
                ", mMessageNumber=" + mMessageNumber +
                '}';
    }
}
