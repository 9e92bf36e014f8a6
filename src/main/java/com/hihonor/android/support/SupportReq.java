/*
 * Holds the host app's setup for the support SDK as one mutable object. The Builder fills a
 * private instance, either empty or copied field by field from an existing request, and build
 * hands out that same instance. Callers read the string settings through the getters. The
 * unsupported-country list, the three callbacks and the web-view flag are public fields that are
 * read directly.
 */
package com.hihonor.android.support;

import com.hihonor.android.support.callback.DeviceCallback;
import com.hihonor.android.support.callback.JumpCallback;
import com.hihonor.android.support.callback.UserCallback;

/**
 * What the host app sets up the support SDK with: its codes, country and language, the support
 * server's address, its log folder and its callbacks. Built with the Builder.
 */
public class SupportReq {

    private String appCode;

    private String appKey;

    private String countryCode;

    private String languageCode;

    private String defaultLanguageCode;

    private String supportServerUrl;

    private String logPath;

    private String useScene;

    private String osCondition;

    private String offeringCode;

    private String extenalModel;

    private String appVersionNo;

    private String yoBotCode;

    private String configFileName;

    private String betaTag;

    /**
     * Public and assignable even after build. The copying Builder shares this array by reference
     * rather than duplicating it.
     */
    public String[] notSupportCountries;

    public UserCallback userCallback;

    public DeviceCallback deviceCallback;

    public JumpCallback jumpCallback;

    /**
     * Set through enableInitWebView; it stays false unless enabled there or copied from another
     * request.
     */
    public boolean isInitWebView;

    public String getAppCode() {
        return appCode;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getDefaultLanguageCode() {
        return defaultLanguageCode;
    }

    public String getSupportServerUrl() {
        return supportServerUrl;
    }

    public String getLogPath() {
        return logPath;
    }

    public String getUseScene() {
        return useScene;
    }

    public String getOsCondition() {
        return osCondition;
    }

    public String getOfferingCode() {
        return offeringCode;
    }

    public String getExtenalModel() {
        return extenalModel;
    }

    public String getAppVersionNo() {
        return appVersionNo;
    }

    public String getYoBotCode() {
        return yoBotCode;
    }

    public String getConfigFileName() {
        return configFileName;
    }

    public String getBetaTag() {
        return betaTag;
    }

    /**
     * Builds a SupportReq, empty or starting from a copy of another one.
     */
    public static class Builder {
        /**
         * Each Builder owns exactly one SupportReq, and every setter writes into it at once.
         */
        private final SupportReq req = new SupportReq();

        public Builder() {
        }

        /**
         * A null source leaves the request empty, like the no-argument constructor. Copying the
         * strings is enough because they are immutable. The array and callback objects, however,
         * are shared: changing an element of notSupportCountries afterwards is seen by both
         * requests.
         */
        public Builder(SupportReq from) {
            if (from == null) {
                return;
            }
            // useScene, osCondition, offeringCode, extenalModel, appVersionNo, yoBotCode,
            // configFileName and betaTag have no Builder setter, so copying here is the only way
            // they get a value; otherwise they stay null.
            req.appCode = from.appCode;
            req.appKey = from.appKey;
            req.countryCode = from.countryCode;
            req.languageCode = from.languageCode;
            req.defaultLanguageCode = from.defaultLanguageCode;
            req.supportServerUrl = from.supportServerUrl;
            req.logPath = from.logPath;
            req.useScene = from.useScene;
            req.osCondition = from.osCondition;
            req.offeringCode = from.offeringCode;
            req.extenalModel = from.extenalModel;
            req.appVersionNo = from.appVersionNo;
            req.yoBotCode = from.yoBotCode;
            req.configFileName = from.configFileName;
            req.betaTag = from.betaTag;
            req.notSupportCountries = from.notSupportCountries;
            req.userCallback = from.userCallback;
            req.deviceCallback = from.deviceCallback;
            req.jumpCallback = from.jumpCallback;
            req.isInitWebView = from.isInitWebView;
        }

        public Builder setAppCode(String appCode) {
            req.appCode = appCode;
            return this;
        }

        public Builder setAppKey(String appKey) {
            req.appKey = appKey;
            return this;
        }

        public Builder setCountryCode(String countryCode) {
            req.countryCode = countryCode;
            return this;
        }

        public Builder setLanguageCode(String languageCode) {
            req.languageCode = languageCode;
            return this;
        }

        public Builder setDefaultLanguageCode(String defaultLanguageCode) {
            req.defaultLanguageCode = defaultLanguageCode;
            return this;
        }

        public Builder setSupportServerUrl(String supportServerUrl) {
            req.supportServerUrl = supportServerUrl;
            return this;
        }

        public Builder setLogPath(String logPath) {
            req.logPath = logPath;
            return this;
        }

        public Builder enableInitWebView(boolean initWebView) {
            req.isInitWebView = initWebView;
            return this;
        }

        /**
         * The callback is stored as given; passing null clears it.
         */
        public Builder setUserCallback(UserCallback callback) {
            req.userCallback = callback;
            return this;
        }

        public Builder setDeviceCallback(DeviceCallback callback) {
            req.deviceCallback = callback;
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy. Calling build twice gives the same
         * object, and any setter used after build changes the request already handed out.
         */
        public SupportReq build() {
            return req;
        }
    }
}
