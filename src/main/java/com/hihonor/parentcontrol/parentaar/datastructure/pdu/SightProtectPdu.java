/*
 * Strategy body carrying a SightProtectInfo, which Gson writes under the JSON key sightProtect.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.datastructure.SightProtectInfo;

/**
 * 护眼Pdu
 */
public class SightProtectPdu extends StrategyPdu {
    @Expose
    @SerializedName("sightProtect")
    private SightProtectInfo mSightProtectInfo;

    /**
     * Sets the inherited strategy type to sightProtect, the same key its payload field uses, so
     * getStrategyType reports this instance's kind without any setter call.
     */
    public SightProtectPdu() {
        mStrategyType = "sightProtect";
    }

    public SightProtectInfo getSightProtectInfo() {
        return mSightProtectInfo;
    }

    public void setSightProtectInfo(SightProtectInfo sightProtectInfo) {
        mSightProtectInfo = sightProtectInfo;
    }

    @Override
    public String toString() {
        return "SightProtectPdu{" + "mSightProtectInfo=" + mSightProtectInfo + '}';
    }
}
