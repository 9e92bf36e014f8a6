/*
 * Base type accepted by EventBusUtil for posted events; it holds only a time stamp, which is 0
 * until setTimeStamp is called.
 */
package com.hihonor.parentcontrol.parentaar.eventmanager;

/**
 * 基本事件
 *
 */
public class BaseEvent2 {
    private long timeStamp;

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public String toString() {
        return "BaseEvent{"
                + "timeStamp=" + timeStamp
                + '}';
    }
}
