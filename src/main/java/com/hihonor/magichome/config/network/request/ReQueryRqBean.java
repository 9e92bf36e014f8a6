/*
 * Request body for the device config query: only bizType and bizId are sent, and ConfigRepository
 * passes it unchanged to ConfigService without touching its cache.
 */
package com.hihonor.magichome.config.network.request;

import androidx.annotation.Keep;

/**
 * 查询接口请求实体
 *
 */

@Keep
public class ReQueryRqBean {
    private String bizId;
    private String bizType;

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getBizId() {
        return bizId;
    }

    public String getBizType() {
        return bizType;
    }
}
