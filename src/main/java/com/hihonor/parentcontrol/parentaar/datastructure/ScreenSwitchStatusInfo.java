/*
 * Carries a single screen switch flag, mapped to the JSON key screenSwitchStatus through Gson and
 * usable as a BaseStrategyInfo; toString prints ScreenSwitchStatusInfo{mScreenSwitchStatus=true}
 * or =false.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ScreenSwitchStatusInfo extends BaseStrategyInfo {

    @SerializedName("screenSwitchStatus")
    @Expose
    private boolean mScreenSwitchStatus;

    public boolean isScreenSwitchStatus() {
        return this.mScreenSwitchStatus;
    }

    public void setScreenSwitchStatus(boolean mScreenSwitchStatus) {
        this.mScreenSwitchStatus = mScreenSwitchStatus;
    }

    @Override
    public String toString() {
        return "ScreenSwitchStatusInfo{mScreenSwitchStatus=" + this.mScreenSwitchStatus + '}';
    }
}
