/*
 * Request body for the device config upload: bizId, bizType, bizValue and the content list go out
 * exactly as set through ConfigRepository.uploadDeviceConfig. No type codes constrain bizType
 * here, and setContent keeps the caller's list by reference.
 */
package com.hihonor.magichome.config.network.request;

import androidx.annotation.Keep;

import java.util.List;

/**
 * reupload接口请求实体
 *
 */

@Keep
public class ReUploadRqBean {
    private String bizId;
    private String bizType;
    private String bizValue;
    private List<String> content;

    public String getBizId() {
        return bizId;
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

    public String getBizValue() {
        return bizValue;
    }

    public void setContent(List<String> content) {
        this.content = content;
    }

    public List<String> getContent() {
        return content;
    }

}
