/*
 * Record pairing a cache key with the epoch-millisecond time its content was last saved;
 * BaseContentManager stores these as one JSON list in a single preference and matches them by key.
 */
package com.hihonor.magichome.ConfigInfoManager.devcontrolbusiness.base;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 内容配置缓存有效时间入参
 *
 */
@Keep
public class ContentValidTime implements Serializable {

    private static final long serialVersionUID = -652410899561983149L;

    private String key;

    private long updateTime;

    public String getKey() {
        return key;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
