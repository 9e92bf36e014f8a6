/*
 * Holds an AMS agreement response: an error code and message plus three lists. The lists hold the
 * agreements to sign, the agreements the site supports, and the notice changes. It extends
 * BaseObservable for data binding and names its nested VersionInfoConverter for Room.
 */
package com.hihonor.magichome.DevicePrivacy.bean;

import androidx.annotation.Keep;
import androidx.databinding.BaseObservable;
import androidx.room.TypeConverters;

import java.util.List;

/**
 * 产品协议信息列表
 *
 */
@Keep
@TypeConverters({AmsResponseEntity.VersionInfoConverter.class})
public class AmsResponseEntity extends BaseObservable {
    /**
     * 错误码
     */
    private String errorCode;
    /**
     * 失败原因
     */
    private String errorMessage;
    /**
     * 需要签署的协议信息列表
     */
    private List<SignInfo> signInfo;
    /**
     * 站点支持的协议列表
     */
    private List<VersionInfo> versionInfo;
    /**
     * 制约版本号变更协议
     */
    private List<NoticeInfo> noticeInfoList;


    // errorCode is a String, so compare it as text rather than as a number.
    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    // All three lists are null until they are set, so check them before iterating.
    public List<SignInfo> getSignInfo() {
        return signInfo;
    }

    public void setSignInfo(List<SignInfo> signInfo) {
        this.signInfo = signInfo;
    }

    public List<VersionInfo> getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(List<VersionInfo> versionInfo) {
        this.versionInfo = versionInfo;
    }

    public List<NoticeInfo> getNoticeInfoList() {
        return noticeInfoList;
    }

    public void setNoticeInfoList(List<NoticeInfo> noticeInfoList) {
        this.noticeInfoList = noticeInfoList;
    }

    /**
     * room 数据库存储实体信息类型转换
     */
    public static class VersionInfoConverter {

    }
}
