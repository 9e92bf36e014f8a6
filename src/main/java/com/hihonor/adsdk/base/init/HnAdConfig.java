/*
 * Carries the settings a media app hands to the SDK at start as one immutable object made through
 * the nested Builder. The private constructor copies every Builder field once, so setter calls
 * made on the Builder after build() do not reach configs already built, and each build() call
 * returns a separate snapshot. Unset strings stay null and unset flags false, with no checks here.
 * BaseAdLoadImpl reads getAppId() and sends it as the mediaId of each ad request.
 */
package com.hihonor.adsdk.base.init;

import androidx.annotation.Keep;

/**
 * Settings the media passes to HnAds.init.
 */
@Keep
public final class HnAdConfig {
    private final String appId;

    private final String appKey;

    private final boolean supportMultiProcess;

    private final boolean debug;

    private final HnCustomController customController;

    private HnAdConfig(Builder builder) {
        appId = builder.appId;
        appKey = builder.appKey;
        supportMultiProcess = builder.supportMultiProcess;
        debug = builder.debug;
        // A null controller is replaced by an empty anonymous subclass, which keeps the base class
        // answers of true for location and package access, so getCustomController() never returns
        // null.
        customController = builder.customController != null ? builder.customController : new HnCustomController() {
        };
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public boolean isSupportMultiProcess() {
        return supportMultiProcess;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * Never null: either the controller set on the Builder or the allow-all default made in the
     * constructor.
     */
    public HnCustomController getCustomController() {
        return customController;
    }

    /**
     * Builder of HnAdConfig
     */
    @Keep
    public static class Builder {
        private String appId;

        private String appKey;

        private boolean supportMultiProcess;

        private boolean debug;

        private HnCustomController customController;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setSupportMultiProcess(boolean supportMultiProcess) {
            this.supportMultiProcess = supportMultiProcess;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setCustomController(HnCustomController customController) {
            this.customController = customController;
            return this;
        }

        /**
         * May be called more than once; each call copies the Builder's current values into a new
         * config.
         */
        public HnAdConfig build() {
            return new HnAdConfig(this);
        }
    }
}
