/*
 * Request holder that pairs a CsrfBean with a nested DataBean of fault-number fields, each reached
 * through plain getters and setters. Nothing is validated or copied: setCsrf and setData keep the
 * references they are given, so later changes to those objects show through getCsrf and getData.
 * Both classes carry @Keep so code shrinking leaves their members in place.
 */
package com.hihonor.magichome.betaclub.routerweb.bean;

import androidx.annotation.Keep;

/**
 * FaultNumberRequestBean
 */
@Keep
public class FaultNumberRequestBean {
    /**
     * Null until setCsrf is called; data behaves the same way.
     */
    private CsrfBean csrf;

    private DataBean data;

    public CsrfBean getCsrf() {
        return csrf;
    }

    public DataBean getData() {
        return data;
    }

    public void setCsrf(CsrfBean csrf) {
        this.csrf = csrf;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean
     */
    @Keep
    public static class DataBean {
        private String fakeFaultNumber;

        private String faultNumber;

        /**
         * A primitive int, so it reads 0 when never set, while the string fields around it stay
         * null.
         */
        private int faultNumberType;

        private String faultType;

        private String logReportType;

        public String getFakeFaultNumber() {
            return fakeFaultNumber;
        }

        public String getFaultNumber() {
            return faultNumber;
        }

        public int getFaultNumberType() {
            return faultNumberType;
        }

        public String getFaultType() {
            return faultType;
        }

        public String getLogReportType() {
            return logReportType;
        }

        public void setFakeFaultNumber(String fakeFaultNumber) {
            this.fakeFaultNumber = fakeFaultNumber;
        }

        public void setFaultNumber(String faultNumber) {
            this.faultNumber = faultNumber;
        }

        public void setFaultNumberType(int faultNumberType) {
            this.faultNumberType = faultNumberType;
        }

        public void setFaultType(String faultType) {
            this.faultType = faultType;
        }

        public void setLogReportType(String logReportType) {
            this.logReportType = logReportType;
        }
    }
}
