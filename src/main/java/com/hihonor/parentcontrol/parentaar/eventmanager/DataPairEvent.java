/*
 * Event pairing a TimeCounters object with a UsageCounters object so both travel in one post; each
 * is null until its setter runs.
 */
package com.hihonor.parentcontrol.parentaar.eventmanager;

import com.hihonor.parentcontrol.parentaar.data.TimeCounters;
import com.hihonor.parentcontrol.parentaar.data.UsageCounters;

/**
 * Event of time data pair.
 *
 */
public class DataPairEvent extends BaseEvent2 {
    private TimeCounters info; //时间数据

    private UsageCounters detail;

    public void setInfo(TimeCounters info) {
        this.info = info;
    }

    public UsageCounters getDetail() {
        return detail;
    }

    public void setDetail(UsageCounters detail) {
        this.detail = detail;
    }

    public TimeCounters getInfo() {
        return info;
    }
}
