/*
 * Holder for the three identifiers carried by a log-retrieval push (bizId, ruleId, msgId).
 * LogRetrieveMsg fills it from the message JSON and passes the values to the report-log SDK, and
 * @Keep preserves its names for reflective parsing.
 */
package com.hihonor.magichome.reportlog.bean;

import androidx.annotation.Keep;

@Keep
public class ReportLogMsg {
    private String bizId;

    private String ruleId;

    private String msgId;

    public String getBizId() {
        return bizId;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    /**
     * Each value is wrapped in single quotes, so a null prints as 'null'.
     */
    @Override
    public String toString() {
        return "ReportLogMsg{" +
                "bizId='" + bizId + '\'' +
                ", ruleId='" + ruleId + '\'' +
                ", msgId='" + msgId + '\'' +
                '}';
    }
}
