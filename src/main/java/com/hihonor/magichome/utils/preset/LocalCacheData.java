/*
 * Gson model for the preset local cache JSON, with one section each for shortcut URLs, cloud login
 * URLs, coupon URLs and NPS settings. Each section holds per-environment entries such as prd, test
 * and beta. Most sections offer getters that turn a missing entry or value into an empty string,
 * so callers need no null checks. A section absent from the JSON stays null on this outer object.
 */
package com.hihonor.magichome.utils.preset;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * PresetData.LOCAL_CACHE 对应的数据对象
 */
@Keep
public class LocalCacheData {
    /**
     * 快捷方式的URL配置
     */
    @SerializedName("shortcut_url")
    public ShortcutUrlData shortcutUrl;
    /**
     * 登录云服务的URL信息
     */
    @SerializedName("login_cloud_base_url")
    public LoginCloudData loginCloudUrl;

    /**
     * 我的-券配置URL
     */
    @SerializedName("mine_coupon_url")
    public MineCouponData mineCouponUrl;

    /**
     * NPS 配置
     */
    @SerializedName("nps")
    public NPSData nps;

    /**
     * 通用的URL数据（多个元素共用数据类型时使用）
     */
    @Keep
    public static class UrlData {
        /**
         * Filled from the JSON key url, and null when that key is missing.
         */
        @SerializedName("url")
        public String url;

        /**
         * 安全获取 url
         *
         * @return url
         */
        public String getUrl() {
            // For example, an entry parsed from {} has a null url, and this returns an empty
            // string.
            return url == null ? "" : url;
        }
    }

    /**
     * 快捷方式的URL信息
     */
    @Keep
    public static class ShortcutUrlData {
        @SerializedName("prd")
        public UrlData prd;

        @SerializedName("test")
        public UrlData test;

        @SerializedName("beta")
        public UrlData beta;

        /**
         * A missing prd object and a prd object without url both yield an empty string.
         */
        public String getPrdUrl() {
            return prd == null ? "" : prd.getUrl();
        }

        public String getBetaUrl() {
            return beta == null ? "" : beta.getUrl();
        }

        public String getTestUrl() {
            return test == null ? "" : test.getUrl();
        }
    }

    /**
     * 登录云服务的URL信息
     */
    @Keep
    public static class LoginCloudData {
        @SerializedName("prd")
        public UrlData prd;

        @SerializedName("test")
        public UrlData test;

        public String getPrdUrl() {
            return prd == null ? "" : prd.getUrl();
        }

        public String getTestUrl() {
            return test == null ? "" : test.getUrl();
        }
    }

    /**
     * 我的-卡券配置URL
     */
    @Keep
    public static class MineCouponData {
        /**
         * This section has no safe getters, so callers read prd and test directly and must handle
         * null themselves.
         */
        @SerializedName("prd")
        public UrlData prd;

        @SerializedName("test")
        public UrlData test;
    }

    /**
     * NPS 配置信息
     */
    @Keep
    public static class NPSData {
        @SerializedName("prd")
        public XRyData prd;
        @SerializedName("test")
        public XRyData test;

        /**
         * Keys such as X-RY-APPKEY are not valid Java identifiers, so SerializedName maps them
         * onto xRyAppKey and xRyId.
         */
        @Keep
        public static class XRyData {
            @SerializedName("X-RY-APPKEY")
            public String xRyAppKey;
            @SerializedName("X-RY-ID")
            public String xRyId;
        }

        /**
         * Gives an empty string when either the environment entry or its app key is missing; getId
         * applies the same rule to the id.
         */
        private String getAppKey(XRyData xRyData) {
            return xRyData == null || xRyData.xRyAppKey == null ? "" : xRyData.xRyAppKey;
        }

        private String getId(XRyData xRyData) {
            return xRyData == null || xRyData.xRyId == null ? "" : xRyData.xRyId;
        }

        public String getPrdAppKey() {
            return getAppKey(prd);
        }

        public String getPrdId() {
            return getId(prd);
        }

        public String getTestAppKey() {
            return getAppKey(test);
        }

        public String getTestId() {
            return getId(test);
        }
    }
}
