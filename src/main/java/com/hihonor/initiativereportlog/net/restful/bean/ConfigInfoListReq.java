/*
 * Request body for the config list, carrying only a business id that is set before sending.
 */
package com.hihonor.initiativereportlog.net.restful.bean;

/**
 * 配置列表请求参数
 */
public class ConfigInfoListReq {
    private String bizId;

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }
}
