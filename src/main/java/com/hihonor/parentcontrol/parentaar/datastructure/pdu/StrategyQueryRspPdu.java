/*
 * Response body for a strategy query, filled by Gson from JSON: a result description plus the
 * "strategyList" array mapped onto a list of StrategyInfo.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.datastructure.StrategyInfo;

import java.util.List;

/**
 * pdu structure for strategy query response.
 *
 */
public class StrategyQueryRspPdu extends BaseResponsePdu {
    @SerializedName("resultDesc")
    @Expose
    private String mResultDesc;

    @SerializedName("strategyList")
    @Expose
    private List<StrategyInfo> mStrategyInfoList;

    /**
     * Leaves both fields null until JSON parsing or the setters fill them.
     */
    public StrategyQueryRspPdu() {

    }

    /**
     * Builds a response carrying only a result code, stored through the parent's setter.
     */
    public StrategyQueryRspPdu(int resultCode) {
        super();
        setResultCode(resultCode);
    }

    public String getResultDesc() {
        return mResultDesc;
    }

    public List<StrategyInfo> getStrategyInfoList() {
        return mStrategyInfoList;
    }

    public void setResultDesc(String resultDesc) {
        mResultDesc = resultDesc;
    }

    public void setStrategyInfoList(List<StrategyInfo> strategyInfoList) {
        mStrategyInfoList = strategyInfoList;
    }

    @Override
    public String toString() {
        // Appends only the description, so the strategy list never shows up in this string.
        return super.toString() + ", resultDesc:" + mResultDesc;
    }
}
