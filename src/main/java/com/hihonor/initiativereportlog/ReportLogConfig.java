/*
 * Holds the SDK's account and server settings in one process-wide instance that the Builder fills
 * and ReportLogSDK checks before each report, logout and fetch. isConfigValid reports a missing
 * required field, and callers abort when it returns true; clearConfig wipes the instance on
 * logout. Because build writes into the shared instance rather than a new object, every config
 * built through the Builder is the same object.
 */
package com.hihonor.initiativereportlog;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.initiativereportlog.reportUtil.LogUtil;

public class ReportLogConfig {
    private static final String TAG = "ReportLogSDK@config";
    public String userId;
    public String token;
    public String uuid;
    public String host;
    public String extraInfo;
    public ReportLogSDK.BizId bizId;
    public String channel;

    public ReportLogConfig() {

    }

    public static ReportLogConfig getInstance() {
        return ReportLogConfig.SingleTonHolder.getInstance();
    }

    public static final class SingleTonHolder {
        /**
         * Created when the holder class is first loaded, which the JVM does once and thread-safely
         * on the first getInstance call.
         */
        public static final ReportLogConfig INSTANCE = new ReportLogConfig();

        public static ReportLogConfig getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Returns true when a required config value is missing.
     */
    public boolean isConfigValid() {
        // Checks run in the order userId, token, uuid, host, bizId and stop at the first gap, so
        // only one missing field is logged per call; extraInfo and channel are optional. For
        // example, with userId set and token empty the result is true and only the token line is
        // logged.
        boolean result = false;
        if (TextUtils.isEmpty(userId)) {
            result = true;
            LogUtil.info(TAG, "config mUserId: null");
        } else if (TextUtils.isEmpty(token)) {
            result = true;
            LogUtil.info(TAG, "config mToken: null");
        } else if (TextUtils.isEmpty(uuid)) {
            result = true;
            LogUtil.info(TAG, "config mUuid: null");
        } else if (TextUtils.isEmpty(host)) {
            result = true;
            LogUtil.info(TAG, "config host: null");
        } else if (bizId == null) {
            result = true;
            LogUtil.info(TAG, "config bizId: null");
        }
        return result;
    }

    public void clearConfig() {
        userId = null;
        token = null;
        uuid = null;
        host = null;
        channel = null;
        bizId = null;
        extraInfo = null;
    }

    public ReportLogSDK.BizId getBizId() {
        return bizId;
    }

    public String getHost() {
        return host;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getUuid() {
        return uuid;
    }

    public String getChannel() {
        return channel;
    }

    public String getUserId() {
        LogUtil.debug(TAG, "network request mUserId = " + userId);
        return userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Copies every builder field, nulls included, so values from an earlier build are overwritten
     * rather than merged.
     */
    public void applyBuilder(ReportLogConfig.Builder builder) {
        userId = builder.userId;
        token = builder.token;
        uuid = builder.uuid;
        host = builder.host;
        extraInfo = builder.extraInfo;
        channel = builder.channel;
        bizId = builder.bizId;
        LogUtil.debug(TAG, "setBuilderParams");
    }

    public static class Builder {
        public String userId;
        public String token;
        public String uuid;
        public String host;
        public String extraInfo;
        public String channel;
        public ReportLogSDK.BizId bizId;

        public Builder setUserId(@NonNull String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setToken(@NonNull String token) {
            this.token = token;
            return this;
        }

        public Builder setUuid(@NonNull String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder setHost(@NonNull String host) {
            this.host = host;
            return this;
        }

        public Builder setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public Builder setBizId(@NonNull ReportLogSDK.BizId bizId) {
            this.bizId = bizId;
            return this;
        }

        /**
         * Returns the singleton after applying this builder's values, so two builders built in
         * turn leave only the second one's settings.
         */
        public ReportLogConfig build() {
            ReportLogConfig config = ReportLogConfig.getInstance();
            config.applyBuilder(this);
            return config;
        }
    }
}
