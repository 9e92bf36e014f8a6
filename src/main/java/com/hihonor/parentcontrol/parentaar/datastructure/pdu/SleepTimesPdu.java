/*
 * Strategy body carrying a SleepTimesInfo, which Gson writes under the JSON key sleepTimes.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.datastructure.SleepTimesInfo;

/**
 * 睡眠时间策略Pdu
 */
public class SleepTimesPdu extends StrategyPdu {
    @Expose
    @SerializedName("sleepTimes")
    private SleepTimesInfo mSleepTimes;

    /**
     * Sets the inherited strategy type to sleepTimes, matching the payload's JSON key, so
     * getStrategyType reports it.
     */
    public SleepTimesPdu() {
        mStrategyType = "sleepTimes";
    }

    public SleepTimesInfo getSleepTimes() {
        return mSleepTimes;
    }

    public void setSleepTimes(SleepTimesInfo sleepTimes) {
        mSleepTimes = sleepTimes;
    }

    @Override
    public String toString() {
        // Prints the payload through SleepTimesInfo's own toString, behind a sleepTimes: label.
        return "sleepTimes:" + mSleepTimes;
    }
}
