/*
 * Response envelope parsed by fastjson. It holds a numeric response code, a description and a
 * nested data object with a survey id, title, batch, an intervals string and a quantity. Each
 * accessor is tied to its JSON key with @JSONField. @Keep preserves both classes for
 * reflection-based parsing.
 */
package com.hihonor.magichome.nps.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class IntervalResBean {
    /**
     * Null when the response has no responseData key.
     */
    private IntervalResponseDataBean responseData;
    private String responseDesc;
    /**
     * A primitive, so it stays 0 when the key is absent.
     */
    private int responseCode;

    @JSONField(name = "responseCode")
    public int getResponseCode() {
        return responseCode;
    }

    @JSONField(name = "responseData")
    public IntervalResponseDataBean getResponseData() {
        return responseData;
    }

    @JSONField(name = "responseDesc")
    public String getResponseDesc() {
        return responseDesc;
    }

    @JSONField(name = "responseCode")
    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    @JSONField(name = "responseData")
    public void setResponseData(IntervalResponseDataBean responseData) {
        this.responseData = responseData;
    }

    @JSONField(name = "responseDesc")
    public void setResponseDesc(String responseDesc) {
        this.responseDesc = responseDesc;
    }

    @Keep
    public static class IntervalResponseDataBean {
        private String npsId;
        private String npsTitle;
        private String batch;
        /**
         * Kept as the raw string from the response; this class does not parse it.
         */
        private String intervals;
        /**
         * Stays 0 when the key is absent.
         */
        private int qty;

        @JSONField(name = "batch")
        public String getBatch() {
            return batch;
        }

        @JSONField(name = "intervals")
        public String getIntervals() {
            return intervals;
        }

        @JSONField(name = "npsId")
        public String getNpsId() {
            return npsId;
        }

        @JSONField(name = "npsTitle")
        public String getNpsTitle() {
            return npsTitle;
        }

        @JSONField(name = "qty")
        public int getQty() {
            return qty;
        }

        @JSONField(name = "batch")
        public void setBatch(String batch) {
            this.batch = batch;
        }

        @JSONField(name = "intervals")
        public void setIntervals(String intervals) {
            this.intervals = intervals;
        }

        @JSONField(name = "npsId")
        public void setNpsId(String npsId) {
            this.npsId = npsId;
        }

        @JSONField(name = "npsTitle")
        public void setNpsTitle(String npsTitle) {
            this.npsTitle = npsTitle;
        }

        /**
         * Parsing reads this value from the key quantity, while getQty writes it under qty when
         * serialising.
         */
        @JSONField(name = "quantity")
        public void setQty(int qty) {
            this.qty = qty;
        }
    }
}
