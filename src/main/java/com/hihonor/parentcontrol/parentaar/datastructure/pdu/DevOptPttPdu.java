/*
 * Strategy PDU whose payload is a DevOptPttInfo under the key devOptPtt; the constructor sets the
 * inherited mStrategyType to that same key.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.datastructure.DevOptPttInfo;

public class DevOptPttPdu extends StrategyPdu {
    public DevOptPttPdu() {
        mStrategyType = "devOptPtt";
    }

    @Expose
    @SerializedName("devOptPtt")
    private DevOptPttInfo mDevOptPttInfo;

    public DevOptPttInfo getDevOptPttInfo() {
        return mDevOptPttInfo;
    }

    public void setDevOptPttInfo(DevOptPttInfo devOptPttInfo) {
        mDevOptPttInfo = devOptPttInfo;
    }

    /**
     * Prints only the payload inside the class name, without the strategy type.
     */
    @Override
    public String toString() {
        return "DevOptPttPdu{"
                + "mDevOptPttInfo=" + mDevOptPttInfo
                + "}";
    }
}
