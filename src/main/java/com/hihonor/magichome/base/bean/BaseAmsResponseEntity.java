/*
 * Serializable response holder with an error code and message plus lists of NoticeInfo and
 * SignInfo entries, each with a getter and setter. @Keep stops code shrinking from removing or
 * renaming the class and its members.
 */
package com.hihonor.magichome.base.bean;

import androidx.annotation.Keep;

import com.hihonor.magichome.DevicePrivacy.bean.NoticeInfo;
import com.hihonor.magichome.DevicePrivacy.bean.SignInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 协议接口返回基类
 */
@Keep
public class BaseAmsResponseEntity implements Serializable {
    private String errorCode;
    private String errorMessage;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<NoticeInfo> getNoticeInfoList() {
        return noticeInfoList;
    }

    /**
     * Returns the whole list of SignInfo entries, not a single entry.
     */
    public List<SignInfo> getSignInfo() {
        return signInfo;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setNoticeInfoList(List<NoticeInfo> noticeInfoList) {
        this.noticeInfoList = noticeInfoList;
    }

    public void setSignInfo(List<SignInfo> signInfo) {
        this.signInfo = signInfo;
    }

    /**
     * These fields are declared after the accessors; in Java the declaration order does not affect
     * the methods above.
     */
    private List<NoticeInfo> noticeInfoList;
    private List<SignInfo> signInfo;
}
