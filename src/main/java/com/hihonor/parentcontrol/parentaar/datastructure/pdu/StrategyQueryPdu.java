/*
 * Request body for a strategy query, serialized by Gson: each field is written under the JSON key
 * named in its @SerializedName, and @Expose keeps it in the output when Gson is built to skip
 * unexposed fields.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;

/**
 * pdu structure for strategy query request.
 *
 */
public class StrategyQueryPdu extends BaseRequestPdu {
    @SerializedName("dstImId")
    @Expose
    private String mDstImId;

    @SerializedName("dstUserId")
    @Expose
    private String mDstUserId;

    @SerializedName("strategyType")
    @Expose
    private String mStrategyType;

    public String getDstImId() {
        return mDstImId;
    }

    public String getDstUserId() {
        return mDstUserId;
    }

    public String getStrategyType() {
        return mStrategyType;
    }

    public void setDstImId(String dstImId) {
        mDstImId = dstImId;
    }

    public void setDstUserId(String dstUserId) {
        mDstUserId = dstUserId;
    }

    public void setStrategyType(String strategyType) {
        mStrategyType = strategyType;
    }

    /**
     * Extends the parent's masked log string with the user id passed through
     * StringUtils2.maskExceptLast4 and the strategy type as is; the target IM id appears neither
     * here nor in toString.
     */
    @Override
    public String toDataMaskString() {
        return super.toDataMaskString() + ",dstUserId:" + StringUtils2.maskExceptLast4(mDstUserId) + ",strategyType"
                + mStrategyType;
    }

    @Override
    public String toString() {
        return "dstUserId:" + StringUtils2.maskExceptLast4(mDstUserId) + "strategyType:" + mStrategyType;
    }

}
