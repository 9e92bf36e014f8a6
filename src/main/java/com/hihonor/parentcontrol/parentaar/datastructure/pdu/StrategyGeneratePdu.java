/*
 * Request body for setting a strategy on a target: the target user and IM ids, a strategy type
 * string and a StrategyPdu payload such as the sleep, rest or sight subclasses. Nothing here ties
 * the type string to the payload's own getStrategyType, so callers set both.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.tools.MaskUtil;

/**
 * 设置策略请求数据报
 */
public class StrategyGeneratePdu extends BaseRequestPdu {
    /**
     * 目标IM ID
     */
    @Expose
    @SerializedName("dstImId")
    private String mDstImId;
    /**
     * 目标用户ID
     */
    @Expose
    @SerializedName("dstUserId")
    private String mDstUserId;
    /**
     * 策略
     */
    @Expose
    @SerializedName("strategy")
    private StrategyPdu mStrategy;
    /**
     * 策略类别
     */
    @Expose
    @SerializedName("strategyType")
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

    /**
     * Write-only: no getter exists, so the payload is seen again only through the two string
     * methods.
     */
    public void setStrategy(StrategyPdu strategy) {
        mStrategy = strategy;
    }

    public void setStrategyType(String strategyType) {
        mStrategyType = strategyType;
    }

    @Override
    public String toDataMaskString() {
        // The payload prints through its subclass toString; only dstUserId is masked, and dstImId
        // is left out.
        return super.toDataMaskString() + ",dstUserId:" + MaskUtil.maskId(
                mDstUserId) + "strategyType:" + mStrategyType + "strategy:" + mStrategy;
    }

    @Override
    public String toString() {
        return "dstUserId:" + MaskUtil.maskId(
                mDstUserId) + "strategyType:" + mStrategyType + "strategy:" + mStrategy;
    }
}
