/*
 * Gson model of a CoAP discovery rule: scanInfo is parsed as a ScanInfo object, while matchInfo is
 * kept as a raw string. The nested MatchInfo class models a key/value pair with an optional tag
 * key and tag value. Its equality, hash and string form all use only the key and the value.
 */
package com.hihonor.hwddmp.configmanage;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * ProductCoapDiscoverRule contains scanInfo and matchInfo.
 */
public class ProductCoapDiscoverRule {
    @SerializedName("scanInfo")
    private ScanInfo scanInfo;

    /**
     * Stored as a string, not as a MatchInfo object.
     */
    @SerializedName("matchInfo")
    private String matchInfo;

    public String getMatchInfo() {
        return matchInfo;
    }

    public ScanInfo getScanInfo() {
        return scanInfo;
    }

    public void setMatchInfo(String matchInfo) {
        this.matchInfo = matchInfo;
    }

    public void setScanInfo(ScanInfo scanInfo) {
        this.scanInfo = scanInfo;
    }

    /**
     * Prints scanInfo through its own toString and puts matchInfo in quotes.
     */
    @Override
    public String toString() {
        return "{scanInfo=" + scanInfo + ", matchInfo='" + matchInfo + '\'' + "}";
    }

    /**
     * product match info.
     */
    public static class MatchInfo {
        /**
         * Package-private fields, so code in this package can set them directly as well as through
         * the setters.
         */
        String key;

        String tagKey;

        String tagValue;

        String value;

        /**
         * Two instances are equal when both key and value match, whatever their tagKey and
         * tagValue. For example key "a", value "1" with tag "x" equals key "a", value "1" with tag
         * "y".
         */
        @Override
        public boolean equals(Object matchInfo) {
            if (this == matchInfo) {
                return true;
            }
            if (!(matchInfo instanceof MatchInfo)) {
                return false;
            }

            MatchInfo info = (MatchInfo) matchInfo;
            if (!info.getKey().equals(getKey())) {
                return false;
            }

            return info.getValue().equals(getValue());
        }

        public String getKey() {
            return key;
        }

        public String getTagKey() {
            return tagKey;
        }

        public String getTagValue() {
            return tagValue;
        }

        public String getValue() {
            return value;
        }

        /**
         * Hashes only key and value, as equals does, so instances that differ only in their tags
         * count as duplicates in a HashSet or as the same HashMap key.
         */
        @Override
        public int hashCode() {
            return Objects.hash(getKey(), getValue());
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setTagKey(String tagKey) {
            this.tagKey = tagKey;
        }

        public void setTagValue(String tagValue) {
            this.tagValue = tagValue;
        }

        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Leaves out the tag fields, like equals.
         */
        @Override
        public String toString() {
            return "ProductMatchInfo{" + "key='" + key + '\'' + ", value='" + value + '\'' + '}';
        }
    }
}
