/*
 * Strategy PDU carrying a BlackUrlsInfo under the key blackUrls; its constructor sets the
 * inherited mStrategyType to the same string. It defines no toString of its own.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.datastructure.BlackUrlsInfo;

public class BlackUrlsPdu extends StrategyPdu {
    @Expose
    @SerializedName("blackUrls")
    private BlackUrlsInfo mBlackUrlsInfo;

    public BlackUrlsPdu() {
        mStrategyType = "blackUrls";
    }

    public BlackUrlsInfo getBlackUrlsInfo() {
        return mBlackUrlsInfo;
    }

    public void setBlackUrlsInfo(BlackUrlsInfo blackUrlsInfo) {
        mBlackUrlsInfo = blackUrlsInfo;
    }
}
