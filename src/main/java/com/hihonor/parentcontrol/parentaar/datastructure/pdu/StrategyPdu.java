/*
 * Abstract base for strategy payloads; each subclass sets mStrategyType in its constructor.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

/**
 * 设置策略请求的数据Pdu
 */
public abstract class StrategyPdu {
    protected String mStrategyType;

    public String getStrategyType() {
        return mStrategyType;
    }
}
