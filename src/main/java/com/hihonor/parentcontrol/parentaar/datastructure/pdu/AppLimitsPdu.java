/*
 * Strategy PDU carrying an AppLimitInfo under the JSON key appLimit; the constructor writes the
 * same string into the inherited mStrategyType, so type tag and payload key match.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.datastructure.AppLimitInfo;

public class AppLimitsPdu extends StrategyPdu {
    @Expose
    @SerializedName("appLimit")
    private AppLimitInfo mAppLimits;

    public AppLimitsPdu() {
        mStrategyType = "appLimit";
    }

    public AppLimitInfo getAppLimits() {
        return mAppLimits;
    }

    public void setAppLimits(AppLimitInfo appLimits) {
        mAppLimits = appLimits;
    }

    /**
     * Shows only the payload, not the strategy type.
     */
    @Override
    public String toString() {
        return "appLimits:" + mAppLimits;
    }
}
