/*
 * Holds the device, app and session values that the event classes here receive when they are
 * constructed, filled in once through a chained Builder. Each Builder setter stores one value and
 * returns the builder. build() passes the builder to the constructor, which copies every value
 * across, some through the Builder's static getters and the rest by reading its fields directly.
 * After construction only the session id can be changed, through setSessionId; every other value
 * can only be read.
 */
package com.hihonor.adsdk.base.report.hianalytics.event.params;

public class ReportParams {

    /**
     * The constructor always overwrites these initial values with the Builder's values, so the
     * Builder's defaults are the ones that take effect. Calling setAppId(null) on the builder
     * leaves appId null here despite the initializer.
     */
    private String appId = "1000";
    private String brand = "hn";
    private String flag = "0";
    private String appPackage;
    private String appVersion;
    private Integer versionCode;
    private String sdkVersion;
    private String deviceType;
    private String osVersion;
    private String emuiVersion;
    private Integer networkType;
    private Integer apiLevel;
    private Integer screenWidth;

    private String countryCode;
    private Integer batchSize;
    private String sessionId;
    private String language;
    private Integer pageType;
    private Boolean debuggable;
    /**
     * timeout and retryCount are primitives and end up 0 when the builder never sets them, whereas
     * the boxed values end up null.
     */
    private int timeout;
    private int retryCount;
    private String eventType;
    private Integer dataType;
    private Integer pkgType;
    private String channel;
    private String appVersionName;
    private Integer dnComponentStyle;
    private String unInstallFilter;
    private String dataSource;
    private String extraInfo;

    /**
     * Each value is copied once, so later changes to the builder don't reach this instance, and a
     * builder reused after build() yields independent objects.
     */
    public ReportParams(Builder builder) {
        appPackage = Builder.getAppPackage(builder);
        appVersion = Builder.getAppVersion(builder);
        versionCode = Builder.getVersionCode(builder);
        sdkVersion = Builder.getSdkVersion(builder);
        deviceType = Builder.getDeviceType(builder);
        networkType = Builder.getNetworkType(builder);
        apiLevel = Builder.getApiLevel(builder);
        screenWidth = Builder.getScreenWidth(builder);
        appId = Builder.getAppId(builder);
        brand = Builder.getBrand(builder);
        flag = Builder.getFlag(builder);
        countryCode = Builder.getCountryCode(builder);
        osVersion = Builder.getOsVersion(builder);
        emuiVersion = Builder.getEmuiVersion(builder);
        language = Builder.getLanguage(builder);
        pageType = Builder.getPageType(builder);
        debuggable = Builder.getDebuggable(builder);
        retryCount = Builder.getRetryCount(builder);
        timeout = Builder.getTimeout(builder);
        sessionId = Builder.getSessionId(builder);
        batchSize = Builder.getBatchSize(builder);
        // From here the Builder's private fields are read directly, which Java allows between an
        // outer class and its nested class; the result is the same as reading through a getter.
        eventType = builder.eventType;
        dataType = builder.dataType;
        pkgType = builder.pkgType;
        channel = builder.channel;
        appVersionName = builder.appVersionName;
        dnComponentStyle = builder.dnComponentStyle;
        unInstallFilter = builder.unInstallFilter;
        dataSource = builder.dataSource;
        extraInfo = builder.extraInfo;
    }

    public static class Builder {
        /**
         * These are the defaults that take effect: appId "1000", brand "hn" and flag "0", unless a
         * setter replaces them before build().
         */
        private String appId = "1000";
        private String brand = "hn";
        private String flag = "0";
        private String appPackage;
        private String appVersion;
        private Integer versionCode;
        private String sdkVersion;
        private String deviceType;
        private String osVersion;
        private String emuiVersion;
        private Integer networkType;
        private Integer apiLevel;
        private Integer screenWidth;

        /**
         * Every other value starts null, or 0 for the two ints, until its setter is called.
         */
        private Integer pageType;
        private String countryCode;
        private String sessionId;
        private String language;
        private Boolean debuggable;
        private Integer batchSize;
        private int retryCount;
        private int timeout;
        private String eventType;
        private Integer dataType;
        private Integer pkgType;
        private String channel;
        private String appVersionName;
        private Integer dnComponentStyle;
        private String unInstallFilter;
        private String dataSource;
        private String extraInfo;

        /**
         * Static accessors used by the ReportParams constructor. They return the raw field value
         * with no defaulting or checks.
         */
        public static String getAppPackage(Builder builder) {
            return builder.appPackage;
        }

        public static String getAppVersion(Builder builder) {
            return builder.appVersion;
        }

        public static String getFlag(Builder builder) {
            return builder.flag;
        }

        public static String getOsVersion(Builder builder) {
            return builder.osVersion;
        }

        public static String getEmuiVersion(Builder builder) {
            return builder.emuiVersion;
        }

        public static String getCountryCode(Builder builder) {
            return builder.countryCode;
        }

        public static String getLanguage(Builder builder) {
            return builder.language;
        }

        public static Integer getPageType(Builder builder) {
            return builder.pageType;
        }

        public static Boolean getDebuggable(Builder builder) {
            return builder.debuggable;
        }

        public static int getRetryCount(Builder builder) {
            return builder.retryCount;
        }

        public static int getTimeout(Builder builder) {
            return builder.timeout;
        }

        public static String getSessionId(Builder builder) {
            return builder.sessionId;
        }

        public static Integer getVersionCode(Builder builder) {
            return builder.versionCode;
        }

        public static Integer getBatchSize(Builder builder) {
            return builder.batchSize;
        }

        public static String getSdkVersion(Builder builder) {
            return builder.sdkVersion;
        }

        public static String getDeviceType(Builder builder) {
            return builder.deviceType;
        }

        public static Integer getNetworkType(Builder builder) {
            return builder.networkType;
        }

        public static Integer getApiLevel(Builder builder) {
            return builder.apiLevel;
        }

        public static Integer getScreenWidth(Builder builder) {
            return builder.screenWidth;
        }

        public static String getAppId(Builder builder) {
            return builder.appId;
        }

        public static String getBrand(Builder builder) {
            return builder.brand;
        }

        /**
         * Every setter stores its argument as given, null included, and returns the same builder
         * so calls can be chained, as in new Builder().setAppId("x").setBrand("y").build().
         */
        public Builder setEventType(String eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder setDataType(Integer dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder setPkgType(Integer pkgType) {
            this.pkgType = pkgType;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setAppVersionName(String appVersionName) {
            this.appVersionName = appVersionName;
            return this;
        }

        public Builder setDnComponentStyle(Integer dnComponentStyle) {
            this.dnComponentStyle = dnComponentStyle;
            return this;
        }

        public Builder setUnInstallFilter(String unInstallFilter) {
            this.unInstallFilter = unInstallFilter;
            return this;
        }

        public Builder setDataSource(String dataSource) {
            this.dataSource = dataSource;
            return this;
        }

        public Builder setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        /**
         * Passing null leaves debuggable unknown rather than false, and getDebuggable then returns
         * null.
         */
        public Builder setDebuggable(Boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setScreenWidth(Integer screenWidth) {
            this.screenWidth = screenWidth;
            return this;
        }

        public Builder setEmuiVersion(String emuiVersion) {
            this.emuiVersion = emuiVersion;
            return this;
        }

        public Builder setApiLevel(Integer apiLevel) {
            this.apiLevel = apiLevel;
            return this;
        }

        public Builder setNetworkType(Integer networkType) {
            this.networkType = networkType;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setAppPackage(String appPackage) {
            this.appPackage = appPackage;
            return this;
        }

        /**
         * Replaces the "0" default; if setFlag is called more than once, the last call before
         * build() wins.
         */
        public Builder setFlag(String flag) {
            this.flag = flag;
            return this;
        }

        public Builder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setOsVersion(String osVersion) {
            this.osVersion = osVersion;
            return this;
        }

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public Builder setVersionCode(Integer versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder setDeviceType(String deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public Builder setPageType(Integer pageType) {
            this.pageType = pageType;
            return this;
        }

        public Builder setBrand(String brand) {
            this.brand = brand;
            return this;
        }

        public Builder setCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setBatchSize(Integer batchSize) {
            this.batchSize = batchSize;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        /**
         * Each call makes a new ReportParams from the builder's current state.
         */
        public ReportParams build() {
            return new ReportParams(this);
        }
    }

    /**
     * The session id is the only value that can be set after build, so it may differ from the one
     * the builder held.
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Replaces the session id on this instance only; the builder, and any other instance built
     * from it, keep their own value.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getEmuiVersion() {
        return emuiVersion;
    }

    public String getBrand() {
        return brand;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public Integer getBatchSize() {
        return batchSize;
    }

    public Integer getScreenWidth() {
        return screenWidth;
    }

    public Integer getPageType() {
        return pageType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public Integer getApiLevel() {
        return apiLevel;
    }

    public Integer getNetworkType() {
        return networkType;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getFlag() {
        return flag;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getAppId() {
        return appId;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Returns null when the builder never set this value, so callers must check before unboxing.
     */
    public Boolean getDebuggable() {
        return debuggable;
    }

}
