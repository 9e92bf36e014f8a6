/*
 * Payload of a user config query reply, also built locally after an upload so edit callers get the
 * same shape. ConfigRepository overwrites bizId with the request's id before caching. content then
 * becomes the cached list for that bizType and bizId, and null or empty content empties it.
 */
package com.hihonor.magichome.config.network.response;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 查询接口响应实体
 *
 */

@Keep
public class QueryResponseBean {

    private String bizId;
    private String bizType;
    private String bizValue;
    private List<String> content;

    public String getBizId() {
        return bizId;
    }

    public String getBizType() {
        return bizType;
    }

    public String getBizValue() {
        return bizValue;
    }

    public List<String> getContent() {
        return content;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setBizValue(String bizValue) {
        this.bizValue = bizValue;
    }

    public void setContent(List<String> content) {
        this.content = content;
    }
}
