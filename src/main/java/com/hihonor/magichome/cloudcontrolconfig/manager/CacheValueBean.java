/*
 * Record for one config item, carrying its identity, its default and latest values, source, target
 * region, expiry and usage state. The assets loader builds it from the assets JSON, the cache
 * manager persists it as JSON, and clone yields an independent copy.
 */
package com.hihonor.magichome.cloudcontrolconfig.manager;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * 描述：缓存value
 */
@Keep
public class CacheValueBean implements Cloneable {
    /**
     * 开关版本号
     */
    private Integer version;
    private String code;
    private String itemKey;
    private String defaultValue;
    /**
     * Origin type matched against currType in getCodeList; the strict assets check rejects 0,
     * which is the unset default.
     */
    private int source;
    /**
     * Region tag; the strict assets check accepts only "inChina", "oversea" or "all", and "all"
     * matches any requested target.
     */
    private String target;
    private String expireTime;
    /**
     * 是否使用过，true获取过
     */
    private boolean hasUsed;
    /**
     * 更新时间戳
     */
    private long updateTime;
    /**
     * 读取到的最新配置
     */
    private String configValue;

    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies the object field by field; since every field is a primitive, a
        // String or an Integer, the copy shares no mutable state with the original.
        return super.clone();
    }

    public String getCode() {
        return code;
    }

    public String getConfigValue() {
        return configValue;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getItemKey() {
        return itemKey;
    }

    public int getSource() {
        return source;
    }

    public String getTarget() {
        return target;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public Integer getVersion() {
        return version;
    }

    public boolean isHasUsed() {
        return hasUsed;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setHasUsed(boolean hasUsed) {
        this.hasUsed = hasUsed;
    }

    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}
