package com.hihonor.devicemanager.utils.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Result part of a cloud reply: {"errorCode":"0","errorDesc":"Success",...}
 */
public class CloudResponseBean {
    /**
     * Starts at -1, so a reply without "errorCode" never reads as success (0).
     */
    @JSONField(name = "errorCode")
    private int errorCode = -1;

    @JSONField(name = "errorDesc")
    private String errorDesc;

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getErrorDesc() {
        return this.errorDesc;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }
}
