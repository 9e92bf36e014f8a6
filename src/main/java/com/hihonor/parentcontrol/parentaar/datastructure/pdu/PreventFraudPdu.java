/*
 * Strategy PDU for anti-scam settings: the constructor tags mStrategyType as "antiScam", and the
 * PreventFraudInfo payload is serialized under that same key.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.datastructure.PreventFraudInfo;

/**
 * 防诈骗
 *
 */
public class PreventFraudPdu extends StrategyPdu {
    /**
     * 防诈骗信息
     */
    @Expose
    @SerializedName("antiScam")
    private PreventFraudInfo mPreventFraudInfo;

    /**
     * The tag is fixed at construction and matches the payload's JSON key. The payload stays null
     * until it is set or deserialized.
     */
    public PreventFraudPdu() {
        mStrategyType = "antiScam";
    }

    /**
     * getPreventFraudInfo
     *
     * @return info
     */
    public PreventFraudInfo getPreventFraudInfo() {
        return mPreventFraudInfo;
    }

    /**
     * setPreventFraudInfo
     *
     * @param preventFraudInfo info
     */
    public void setPreventFraudInfo(PreventFraudInfo preventFraudInfo) {
        mPreventFraudInfo = preventFraudInfo;
    }

    @Override
    public String toString() {
        // Shows only the payload, through PreventFraudInfo.toString. The strategy type and the
        // base fields are left out.
        return "PreventFraudPdu{" +
                "mPreventFraudInfo=" + mPreventFraudInfo +
                '}';
    }
}
