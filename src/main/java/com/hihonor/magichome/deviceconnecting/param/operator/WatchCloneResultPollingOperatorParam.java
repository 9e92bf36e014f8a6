/*
 * Holds the settings for polling the clone result of a watch: which device to ask, how long to
 * wait between polls and how many polls to try.
 */
package com.hihonor.magichome.deviceconnecting.param.operator;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.param.operator.base.BaseOperatorParam;

public class WatchCloneResultPollingOperatorParam extends BaseOperatorParam {
    public String devId;
    public long pollingInterval;
    /**
     * No range check is made; with an interval of 2000 ms and 30 polls, polling ends after about
     * 60 seconds at most.
     */
    public int maxPollingNum;

    /**
     * Polls every pollingInterval ms, at most maxPollingNum times.
     */
    public WatchCloneResultPollingOperatorParam(DeviceInfo deviceInfo, String devId, long pollingInterval,
            int maxPollingNum) {
        super(deviceInfo);
        this.devId = devId;
        this.pollingInterval = pollingInterval;
        this.maxPollingNum = maxPollingNum;
    }

    public String getDevId() {
        return devId;
    }

    public long getPollingInterval() {
        return pollingInterval;
    }

    public int getMaxPollingNum() {
        return maxPollingNum;
    }
}
