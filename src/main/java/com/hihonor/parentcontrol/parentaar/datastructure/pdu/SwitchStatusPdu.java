/*
 * Strategy payload for the switch type, carrying one SwitchStatusInfo under the JSON key "switch".
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.datastructure.SwitchStatusInfo;

/**
 * pdu structure for switch.
 *
 */
public class SwitchStatusPdu extends StrategyPdu {
    @SerializedName("switch")
    @Expose
    private SwitchStatusInfo mSwitch;

    public SwitchStatusPdu() {
        super();
        // Runs after super(), so it replaces whatever strategy type the parent constructor set and
        // tags every instance as "switch".
        mStrategyType = "switch";
    }

    public SwitchStatusInfo getSwitch() {
        return mSwitch;
    }

    public void setSwitch(SwitchStatusInfo mSwitch) {
        this.mSwitch = mSwitch;
    }

    @Override
    public String toString() {
        return "switch:" + mSwitch;
    }
}
