/*
 * Settings for DapTrackChannel, made only through Builder. Callers set fields on the builder, then
 * build() fills in a default appId and clamps batchSize. The private constructor then copies each
 * builder field through the builder's static getters.
 */
package com.hihonor.hm.tracker.dap;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * DAP数据收集配置
 */
public class DapTrackConfig {
    public final String appId;
    public final int batchSize;
    /**
     * Always in seconds, because setReportInterval converts through TimeUnit; zero when never set.
     */
    public final long reportInterval;
    public final String accessCode;
    public final String trackId;
    /**
     * Merged into DapTrackChannel's common parameters when not null.
     */
    public final Map<String, Object> extras;
    public final boolean enabled;

    /**
     * Called only from build(), so the default appId and batch clamping are applied before the
     * fields are copied.
     */
    private DapTrackConfig(@NonNull Builder builder) {
        this.appId = Builder.getAppId(builder);
        this.batchSize = Builder.getBatchSize(builder);
        this.reportInterval = Builder.getReportInterval(builder);
        this.accessCode = Builder.getAccessCode(builder);
        this.trackId = Builder.getTrackId(builder);
        this.extras = Builder.getExtras(builder);
        this.enabled = Builder.isEnabled(builder);
    }

    public String getAccessCode() {
        return accessCode;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public long getReportInterval() {
        return reportInterval;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getAppId() {
        return appId;
    }

    public String getTrackId() {
        return trackId;
    }

    /**
     * Dap configuration builder
     */
    public static class Builder {
        public String appId;
        public int batchSize;
        public long reportInterval;
        public String accessCode;
        public String trackId;
        public Map<String, Object> extras;
        /**
         * Defaults to true, so a config built without setEnabled passes true to
         * AccessCloudSDK.init.
         */
        public boolean enabled = true;

        public static String getAppId(Builder builder) {
            return builder.appId;
        }

        public static int getBatchSize(Builder builder) {
            return builder.batchSize;
        }

        public static long getReportInterval(Builder builder) {
            return builder.reportInterval;
        }

        public static String getAccessCode(Builder builder) {
            return builder.accessCode;
        }

        public static String getTrackId(Builder builder) {
            return builder.trackId;
        }

        public static Map getExtras(Builder builder) {
            return builder.extras;
        }

        public static boolean isEnabled(Builder builder) {
            return builder.enabled;
        }

        /**
         * Returns DapTrackConfig object created by builder
         */
        public DapTrackConfig build() {
            // A null or empty appId falls back to a fixed default string.
            if (TextUtils.isEmpty(appId)) {
                appId = "https://collector.example/dap/batchReport";
            }
            // Clamps batchSize into 5..99: an unset 0 becomes 5, 150 becomes 99, and 20 stays 20.
            // The clamped value is written back into the builder, so later builds see it.
            this.batchSize = Math.max(this.batchSize, 5);
            this.batchSize = Math.min(this.batchSize, 99);
            return new DapTrackConfig(this);
        }

        /**
         * Sets size of an single batch of up reporting data, which is kept between 5 and 99
         */
        public Builder setBatchSize(int batchSize) {
            this.batchSize = batchSize;
            return this;
        }

        /**
         * Sets reporting interval, stored in seconds
         */
        public Builder setReportInterval(long interval, @NonNull TimeUnit unit) {
            // TimeUnit conversion truncates: 90 seconds stays 90, 2 minutes becomes 120, and 1500
            // milliseconds becomes 1.
            this.reportInterval = unit.toSeconds(interval);
            return this;
        }

        /**
         * Enable or disable plugin
         */
        public Builder setEnabled(boolean enable) {
            this.enabled = enable;
            return this;
        }

        /**
         * Sets dap appid of data report
         */
        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }
    }
}
