/*
 * Carries the bizType and msgIdList strings parsed from a message-clear request body, which
 * ParentHelperConncetNet turns into query parameters.
 */
package com.hihonor.magichome.activity.home.jsBridge.repo;

import androidx.annotation.Keep;

@Keep
public class MsgClearBean {
    private String bizType;
    private String msgIdList;

    public String getBizType() {
        return bizType;
    }

    public String getMsgIdList() {
        return msgIdList;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setMsgIdList(String msgIdList) {
        this.msgIdList = msgIdList;
    }
}
