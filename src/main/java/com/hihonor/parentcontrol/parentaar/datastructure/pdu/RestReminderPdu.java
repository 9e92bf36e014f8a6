/*
 * Strategy body carrying a RestReminderInfo, which Gson writes under the JSON key restReminder.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.datastructure.RestReminderInfo;

/**
 * 休息提醒Pdu
 */
public class RestReminderPdu extends StrategyPdu {
    @Expose
    @SerializedName("restReminder")
    private RestReminderInfo mRestReminderInfo;

    /**
     * Sets the inherited strategy type to restReminder, the same key its payload field uses, so
     * getStrategyType reports this instance's kind without any setter call.
     */
    public RestReminderPdu() {
        mStrategyType = "restReminder";
    }

    public RestReminderInfo getRestReminderInfo() {
        return mRestReminderInfo;
    }

    public void setRestReminderInfo(RestReminderInfo restReminderInfo) {
        mRestReminderInfo = restReminderInfo;
    }

    @Override
    public String toString() {
        return "RestReminderPdu{" + "mRestReminderInfo=" + mRestReminderInfo + '}';
    }
}
