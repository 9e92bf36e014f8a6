/*
 * Payload of a device config query reply: the same business fields as QueryResponseBean plus a
 * deviceId. ConfigRepository only logs when it arrives and returns it unchanged. Unlike the user
 * config reply, it never reaches the cache, and its bizId stays whatever the server sent.
 */
package com.hihonor.magichome.config.network.response;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 设备配置查询接口响应实体
 *
 */

@Keep
public class ReQueryRsBean {

    private String bizId;
    private String bizType;
    private String bizValue;
    private List<String> content;
    private String deviceId;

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

    public String getDeviceId() {
        return deviceId;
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

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
