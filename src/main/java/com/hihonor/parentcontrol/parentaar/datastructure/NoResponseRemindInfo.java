/*
 * Carries a no-response reminder policy as Gson-mapped fields added to BaseStrategyInfo. The
 * fields are a switch, a reminder time split into hour and minute, a default flag and a
 * forced-switch status. Values arrive through JSON or setters and are read through getters.
 * toString prints the five fields declared here and none from the base class.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Information class for reminding no response.
 */
public class NoResponseRemindInfo extends BaseStrategyInfo {
    private static final String TAG = "NoResponseRemindInfo";

    /**
     * All three booleans are primitives, so a payload that lacks one of their keys leaves it false
     * rather than null.
     */
    @Expose
    @SerializedName("noResponseSwitchStatus")
    private boolean mNoResponseSwitchStatus;

    /**
     * Hour and minute are stored separately as ints with no range check. A time such as 21:30 is
     * held as 21 and 30, and out-of-range values pass through unchanged.
     */
    @Expose
    @SerializedName("noResponseTimeHour")
    private int mNoResponseTimeHour;

    @Expose
    @SerializedName("noResponseTimeMinute")
    private int mNoResponseTimeMinute;

    @Expose
    @SerializedName("noResponseDefaultFlag")
    private boolean mNoResponseDefaultFlag;

    @Expose
    @SerializedName("noResponseForceSwithStatus")
    private boolean mNoResponseForceSwithStatus;

    /**
     * Obtain the hour information.
     *
     * @return Hour information.
     */
    public int getNoResponseTimeHour() {
        return mNoResponseTimeHour;
    }

    /**
     * Obtain the minute information.
     *
     * @return Obtain the minute information.
     */
    public int getNoResponseTimeMinute() {
        return mNoResponseTimeMinute;
    }

    public boolean isNoResponseDefaultFlag() {
        return mNoResponseDefaultFlag;
    }

    public boolean isNoResponseForceSwithStatus() {
        return mNoResponseForceSwithStatus;
    }

    public boolean isNoResponseSwitchStatus() {
        return mNoResponseSwitchStatus;
    }

    public void setNoResponseDefaultFlag(boolean noResponseDefaultFlag) {
        this.mNoResponseDefaultFlag = noResponseDefaultFlag;
    }

    public void setNoResponseForceSwithStatus(boolean noResponseForceSwithStatus) {
        this.mNoResponseForceSwithStatus = noResponseForceSwithStatus;
    }

    /**
     * Set reminder switch information.
     *
     * @param noResponseSwitchStatus Reminder switch information.
     */
    public void setNoResponseSwitchStatus(boolean noResponseSwitchStatus) {
        this.mNoResponseSwitchStatus = noResponseSwitchStatus;
    }

    /**
     * Set the hour information.
     *
     * @param noResponseTimeHour Hour information.
     */
    public void setNoResponseTimeHour(int noResponseTimeHour) {
        this.mNoResponseTimeHour = noResponseTimeHour;
    }

    /**
     * Set minute information.
     *
     * @param noResponseTimeMinute Minute information.
     */
    public void setNoResponseTimeMinute(int noResponseTimeMinute) {
        this.mNoResponseTimeMinute = noResponseTimeMinute;
    }

    @Override
    public String toString() {
        return "NoResponseRemindInfo{" + "mNoResponseSwitchStatus=" + mNoResponseSwitchStatus
            + ", mNoResponseTimeHour=" + mNoResponseTimeHour + ", mNoResponseTimeMinute=" + mNoResponseTimeMinute
            + ", mNoResponseDefaultFlag=" + mNoResponseDefaultFlag + ", mNoResponseForceSwithStatus="
            + mNoResponseForceSwithStatus + "}";
    }
}
