/*
 * Stand-in for the analytics SDK's settings (no registry serves the SDK): where events would be
 * collected. Nothing is sent anywhere.
 */
package com.hihonor.hianalytics.process;

public class HiAnalyticsConfig {
    private final String collectUrl;
    private final String udid;
    private final String oaid;

    /**
     * Only the collect URL, UDID and OAID reach the built config in this stub; the AAID, Android
     * ID and the MCC/MNC and UUID switches set on the builder are dropped.
     */
    private HiAnalyticsConfig(Builder builder) {
        this.collectUrl = builder.collectUrl;
        this.udid = builder.udid;
        this.oaid = builder.oaid;
    }

    public String getUdid() {
        return udid;
    }

    public String getOaid() {
        return oaid;
    }

    public String getCollectUrl() {
        return collectUrl;
    }

    public static class Builder {
        private String collectUrl;
        private String aaid;
        private String udid;
        private String oaid;
        private String androidId;
        private boolean enableMccMnc;
        private boolean enableUuid;

        public Builder setCollectURL(String collectUrl) {
            this.collectUrl = collectUrl;
            return this;
        }

        public Builder setAAID(String aaid) {
            this.aaid = aaid;
            return this;
        }

        public Builder setUdid(String udid) {
            this.udid = udid;
            return this;
        }

        public Builder setOAID(String oaid) {
            this.oaid = oaid;
            return this;
        }

        public Builder setAndroidId(String androidId) {
            this.androidId = androidId;
            return this;
        }

        public Builder setEnableMccMnc(boolean enable) {
            this.enableMccMnc = enable;
            return this;
        }

        public Builder setEnableUUID(boolean enable) {
            this.enableUuid = enable;
            return this;
        }

        public HiAnalyticsConfig build() {
            return new HiAnalyticsConfig(this);
        }
    }
}
