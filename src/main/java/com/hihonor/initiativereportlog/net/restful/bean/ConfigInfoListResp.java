/*
 * Holds a response carrying a list of log collection rules. Each rule is a RuleInfoList of plain
 * string fields: business id and name, rule id, name and type, error code, an enable flag and a
 * rule detail text. Callers read the rules through getRuleInfoList, which never returns null. The
 * outer toString nests each rule's own toString.
 */
package com.hihonor.initiativereportlog.net.restful.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送任务触发等信息同步响应消息
 */
public class ConfigInfoListResp {
    /**
     * Stays null until it is set or until getRuleInfoList first runs. toString prints this field
     * directly, so it shows ruleInfoList=null before either happens.
     */
    private List<RuleInfoList> ruleInfoList;

    /**
     * Replaces a null list with a new empty ArrayList and stores it. Later calls return that same
     * list, so anything a caller adds to it stays in the response.
     */
    public List<RuleInfoList> getRuleInfoList() {
        if (ruleInfoList == null) {
            ruleInfoList = new ArrayList<>();
        }
        return ruleInfoList;
    }

    public void setRuleInfoList(List<RuleInfoList> ruleInfoList) {
        this.ruleInfoList = ruleInfoList;
    }

    @Override
    public String toString() {
        return "ConfigInfoListResp{" +
                "ruleInfoList=" + ruleInfoList +
                '}';
    }

    /**
     * 日志收集规则
     */
    public static class RuleInfoList {
        private String bizId;

        private String bizName;

        /**
         * Kept as a String, not a boolean, so any check of whether a rule is on has to compare
         * text.
         */
        private String enable;

        private String errorCode;

        /**
         * Held as raw text; this class does no parsing of it.
         */
        private String ruleDetail;

        private String ruleId;

        private String ruleName;

        private String ruleType;

        public String getBizId() {
            return bizId;
        }

        public String getBizName() {
            return bizName;
        }

        public String getEnable() {
            return enable;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public String getRuleDetail() {
            return ruleDetail;
        }

        public String getRuleId() {
            return ruleId;
        }

        public String getRuleName() {
            return ruleName;
        }

        public String getRuleType() {
            return ruleType;
        }

        public void setBizId(String bizId) {
            this.bizId = bizId;
        }

        public void setBizName(String bizName) {
            this.bizName = bizName;
        }

        public void setEnable(String enable) {
            this.enable = enable;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public void setRuleDetail(String ruleDetail) {
            this.ruleDetail = ruleDetail;
        }

        public void setRuleId(String ruleId) {
            this.ruleId = ruleId;
        }

        public void setRuleName(String ruleName) {
            this.ruleName = ruleName;
        }

        public void setRuleType(String ruleType) {
            this.ruleType = ruleType;
        }

        @Override
        public String toString() {
            // Prints the fields in a different order from their declaration. A null field shows
            // inside quotes, so an unset bizId prints as bizId='null'.
            return "RuleInfoList{" +
                    "bizId='" + bizId + '\'' +
                    ", bizName='" + bizName + '\'' +
                    ", ruleId='" + ruleId + '\'' +
                    ", errorCode='" + errorCode + '\'' +
                    ", ruleName='" + ruleName + '\'' +
                    ", ruleDetail='" + ruleDetail + '\'' +
                    ", ruleType='" + ruleType + '\'' +
                    ", enable='" + enable + '\'' +
                    '}';
        }
    }
}
