/*
 * Strategy PDU whose payload is an AvailableDurationsInfo under the key availableDuration. The
 * constructor writes the same string into the inherited mStrategyType, so each new instance is
 * already tagged with its strategy type.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.datastructure.AvailableDurationsInfo;

public class AvailableDurationsPdu extends StrategyPdu {
    @Expose
    @SerializedName("availableDuration")
    private AvailableDurationsInfo mAvailableDurations;

    public AvailableDurationsPdu() {
        mStrategyType = "availableDuration";
    }

    public AvailableDurationsInfo getAvailableDurations() {
        return mAvailableDurations;
    }

    public void setAvailableDurations(AvailableDurationsInfo availableDurations) {
        mAvailableDurations = availableDurations;
    }

    /**
     * Shows only the payload; a null one prints as availableDurations:null.
     */
    @Override
    public String toString() {
        return "availableDurations:" + mAvailableDurations;
    }
}
