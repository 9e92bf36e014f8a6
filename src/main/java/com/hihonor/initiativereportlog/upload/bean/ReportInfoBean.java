package com.hihonor.initiativereportlog.upload.bean;

import java.util.LinkedHashMap;

/**
 * One report handed to the SDK: an error code with its event fields (type "1"), or a log
 * retrieval asked for by the cloud (type "2") with its rule, business and message ids.
 */
public class ReportInfoBean {
    private String code;
    private String ruleId;
    private String type;
    private String bizId;
    private String msgId;
    private LinkedHashMap<String, String> eventMap = new LinkedHashMap<>();

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public LinkedHashMap<String, String> getEventMap() {
        return eventMap;
    }

    public void setEventMap(LinkedHashMap<String, String> eventMap) {
        this.eventMap = eventMap == null ? new LinkedHashMap<>() : eventMap;
    }
}
