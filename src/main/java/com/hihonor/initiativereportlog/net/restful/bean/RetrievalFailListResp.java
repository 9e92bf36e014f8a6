/*
 * Holds a list of failed log reports, each a LogList of business id, rule id and message id.
 * getLogList swaps a null list for a new empty ArrayList and stores it, so callers can loop
 * without a null check.
 */
package com.hihonor.initiativereportlog.net.restful.bean;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询失败日志报告列表
 */
public class RetrievalFailListResp {
    private List<LogList> logList;

    public List<LogList> getLogList() {
        if (logList == null) {
            logList = new ArrayList<>();
        }
        return logList;
    }

    public void setLogList(List<LogList> logList) {
        this.logList = logList;
    }

    /**
     * A plain holder of three string ids with no checks. Its toString prints them in the order
     * bizId, ruleId, msgId and labels the last one msgID.
     */
    public static class LogList {
        private String bizId;
        private String msgId;
        private String ruleId;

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

        @NonNull
        @Override
        public String toString() {
            return "LogList{" +
                    "bizId='" + bizId + '\'' +
                    ", ruleId='" + ruleId + '\'' +
                    ", msgID='" + msgId + '\'' +
                    '}';
        }
    }
}
