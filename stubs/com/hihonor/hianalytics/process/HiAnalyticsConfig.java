/*
 * Stand-in for the analytics SDK's settings (no registry serves the SDK): where events would be
 * collected. Nothing is sent anywhere.
 */
package com.hihonor.hianalytics.process;

public class HiAnalyticsConfig {
    private final String collectUrl;

    private HiAnalyticsConfig(Builder builder) {
        this.collectUrl = builder.collectUrl;
    }

    public String getCollectUrl() {
        return collectUrl;
    }

    public static class Builder {
        private String collectUrl;

        public Builder setCollectURL(String collectUrl) {
            this.collectUrl = collectUrl;
            return this;
        }

        public HiAnalyticsConfig build() {
            return new HiAnalyticsConfig(this);
        }
    }
}
