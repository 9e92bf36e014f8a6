/*
 * Holds one manager's cache policy: which sources (memory, local file, assets) are enabled, the
 * category that scopes metadata rows, and the expiry in milliseconds. Values are set on the
 * Builder and copied once into the instance through the Builder's static getters.
 */
package com.hihonor.magichome.ConfigInfoManager.subbusiness.base;

/**
 * 文件管理的配置参数
 */
public class ConfigCacheParam {
    /**
     * 缓存有效时间，单位是毫秒，超过后，需要重新下载
     */
    public Long expireTime;


    /**
     * 支持内存缓存
     */
    public boolean memoryEnabled;
    /**
     * 支持本地缓存
     */
    public boolean localEnabled;
    /**
     * 文件类别
     */
    public String category;
    /**
     * 支持从assets读取
     */
    public boolean assetEnabled;

    /**
     * Copies each builder field once, so later changes to the builder do not reach an already
     * built param.
     */
    public ConfigCacheParam(ConfigCacheParam.Builder builder) {
        this.memoryEnabled = ConfigCacheParam.Builder.getMemoryEnabled(builder);
        this.localEnabled = ConfigCacheParam.Builder.getLocalEnabled(builder);
        this.expireTime = ConfigCacheParam.Builder.getExpireTime(builder);
        this.category = ConfigCacheParam.Builder.getCategory(builder);
        this.assetEnabled = ConfigCacheParam.Builder.isAssetEnabled(builder);
    }

    /**
     * Builder
     */
    public static class Builder {
        /**
         * The booleans default to false, so any source that is not switched on explicitly is
         * skipped by the manager.
         */
        public boolean memoryEnabled;

        public boolean localEnabled;

        /**
         * Left null unless set, and a null expiry makes every cached row count as expired.
         */
        public Long expireTime;

        /**
         * Left null unless set, so rows and queries would carry a null category.
         */
        public String category;

        public boolean assetEnabled;

        public Builder() {

        }

        public static boolean getMemoryEnabled(ConfigCacheParam.Builder builder) {
            return builder.memoryEnabled;
        }

        public static boolean getLocalEnabled(ConfigCacheParam.Builder builder) {
            return builder.localEnabled;
        }

        public static boolean isAssetEnabled(ConfigCacheParam.Builder builder) {
            return builder.assetEnabled;
        }

        public static Long getExpireTime(Builder builder) {
            return builder.expireTime;
        }

        public static String getCategory(Builder builder) {
            return builder.category;
        }

        /**
         * Builds a new independent param each call, so one builder can produce several
         * configurations.
         */
        public ConfigCacheParam build() {
            return new ConfigCacheParam(this);
        }

        public Builder setExpireTime(Long needCacheTime) {
            this.expireTime = needCacheTime;
            return this;
        }

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder setAssetEnabled(boolean assetEnabled) {
            this.assetEnabled = assetEnabled;
            return this;
        }

        public Builder setLocalEnabled(boolean localEnabled) {
            this.localEnabled = localEnabled;
            return this;
        }

        public Builder setMemoryEnabled(boolean memoryEnabled) {
            this.memoryEnabled = memoryEnabled;
            return this;
        }
    }

    public Long getExpireTime() {
        return expireTime;
    }

    public String getCategory() {
        return category;
    }
    public boolean isMemoryEnabled() {
        return memoryEnabled;
    }

    public boolean isLocalEnabled() {
        return localEnabled;
    }

    public boolean isAssetEnabled() {
        return assetEnabled;
    }
}
