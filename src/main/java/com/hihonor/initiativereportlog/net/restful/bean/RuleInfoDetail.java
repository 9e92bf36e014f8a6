/*
 * Describes a rule's settings: integer frequency, gray and version values, a list of log type
 * names and a loosely typed param value. A nested Param type gives a shape for an ordered error
 * event map and a product ids value.
 */
package com.hihonor.initiativereportlog.net.restful.bean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class RuleInfoDetail {
    /**
     * Primitive ints, so any value that was never set reads as 0.
     */
    private int freq;
    private int gray;
    private List<String> logType;
    /**
     * Declared as Object rather than Param, so a caller has to check the runtime type before
     * treating it as a Param.
     */
    private Object param;
    private int version;

    public int getFreq() {
        return freq;
    }

    public int getGray() {
        return gray;
    }

    public List<String> getLogType() {
        if (logType == null) {
            logType = new ArrayList<>();
        }
        return logType;
    }

    public Object getParam() {
        return param;
    }

    public int getVersion() {
        return version;
    }

    public void setFreq(int freq) {
        this.freq = freq;
    }

    public void setGray(int gray) {
        this.gray = gray;
    }

    public void setLogType(List<String> logType) {
        this.logType = logType;
    }

    public void setParam(Object param) {
        this.param = param;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public static class Param {
        /**
         * A LinkedHashMap keeps entries in insertion order, so iteration follows the order in
         * which the keys were put.
         */
        private LinkedHashMap<String, String> errorEventMap;
        private Object prdIds;

        public LinkedHashMap<String, String> getErrorEventMap() {
            if (errorEventMap == null) {
                errorEventMap = new LinkedHashMap<>();
            }
            return errorEventMap;
        }

        public Object getPrdIds() {
            // Swaps a null prdIds for an empty String and stores it. This getter never returns
            // null, even though the stored value may be of any type.
            if (prdIds == null) {
                prdIds = "";
            }
            return prdIds;
        }

        public void setErrorEventMap(LinkedHashMap<String, String> errorEventMap) {
            this.errorEventMap = errorEventMap;
        }

        public void setPrdIds(Object prdIds) {
            this.prdIds = prdIds;
        }
    }
}
