/*
 * Strategy PDU for screen lock settings: the constructor tags mStrategyType as "lockConfig", and
 * the LockConfigInfo payload is serialized under that same key.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.datastructure.LockConfigInfo;

/**
 * 锁机策略
 *
 */
public class LockConfigPdu extends StrategyPdu {
    /**
     * 锁机策略信息
     */
    @Expose
    @SerializedName("lockConfig")
    private LockConfigInfo mLockConfigInfo;

    public LockConfigPdu() {
        mStrategyType = "lockConfig";
    }


    public LockConfigInfo getLockConfigInfo() {
        return mLockConfigInfo;
    }

    public void setLockConfigInfo(LockConfigInfo lockConfigInfo) {
        mLockConfigInfo = lockConfigInfo;
    }

    /**
     * Shows only the payload, through LockConfigInfo.toString. The strategy type and the base
     * fields do not appear.
     */
    @Override
    public String toString() {
        return "LockConfigPdu{" +
                "mLockConfigInfo=" + mLockConfigInfo +
                '}';
    }
}
