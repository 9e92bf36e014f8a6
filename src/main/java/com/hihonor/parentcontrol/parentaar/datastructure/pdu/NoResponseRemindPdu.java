/*
 * Strategy PDU for the no-operation reminder: the constructor tags mStrategyType as "noOperation",
 * and the NoResponseRemindInfo payload is serialized under that same key.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.datastructure.NoResponseRemindInfo;

/**
 * 无操作提醒
 *
 */
public class NoResponseRemindPdu extends StrategyPdu {
    /**
     * 无操作提醒信息
     */
    @Expose
    @SerializedName("noOperation")
    private NoResponseRemindInfo mNoResponseRemindInfo;

    /**
     * The type tag and the payload's JSON key are the same string. The payload stays null until it
     * is set or deserialized.
     */
    public NoResponseRemindPdu() {
        mStrategyType = "noOperation";
    }

    /**
     * 获取无操作提醒信息
     *
     * @return 无操作提醒信息
     */
    public NoResponseRemindInfo getNoResponseRemindInfo() {
        return mNoResponseRemindInfo;
    }

    /**
     * 设置无操作提醒信息
     *
     * @param noResponseRemindInfo 无操作提醒信息
     */
    public void setNoResponseRemindInfo(NoResponseRemindInfo noResponseRemindInfo) {
        mNoResponseRemindInfo = noResponseRemindInfo;
    }

    @Override
    public String toString() {
        // Prints only the payload, through NoResponseRemindInfo.toString. The type tag and the
        // base fields are left out.
        return "NoResponseRemindPdu{" +
                " noResponseRemindInfo=" + mNoResponseRemindInfo +
                '}';
    }
}
