/*
 * Holds a single error code string, null until set, passed along as extra information on a
 * connection failure reason.
 */
package com.hihonor.magichome.deviceconnecting.bean;

/**
 * 手表配置失败的额外数据
 */
public class WatchConfigInfo implements ConnectFailReasonExtraInfo {
    private String errCode;

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }
}
