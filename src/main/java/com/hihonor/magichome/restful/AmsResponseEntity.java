/*
 * Holds a response with an error code and message, plus lists of notice, sign and version
 * information, all exposed through plain getters and setters. The fields are public and are set
 * independently. Null lists are stored and returned as they are. The class-level @TypeConverters
 * annotation names the nested VersionInfoConverter, which sits beside the TypeToken for
 * List<VersionInfo>.
 */
package com.hihonor.magichome.restful;

import androidx.annotation.Keep;
import androidx.databinding.BaseObservable;
import androidx.room.TypeConverters;

import com.hihonor.magichome.homemanager.NoticeInfo;
import com.hihonor.magichome.homemanager.SignInfo;
import com.hihonor.magichome.homemanager.VersionInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@Keep
@TypeConverters({AmsResponseEntity.VersionInfoConverter.class})
public class AmsResponseEntity extends BaseObservable {

    // The error code is kept as text, so callers must compare it as a string.
    public String errorCode;

    public String errorMessage;

    public List<NoticeInfo> noticeInfoList;

    public List<SignInfo> signInfo;

    public List<VersionInfo> versionInfo;

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public List<NoticeInfo> getNoticeInfoList() {
        return this.noticeInfoList;
    }

    public List<SignInfo> getSignInfo() {
        return this.signInfo;
    }

    public List<VersionInfo> getVersionInfo() {
        return this.versionInfo;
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

    public void setVersionInfo(List<VersionInfo> versionInfo) {
        this.versionInfo = versionInfo;
    }

    // Declares no converter methods. It is referenced by the @TypeConverters annotation on the
    // enclosing class.
    @NBSInstrumented
    public static class VersionInfoConverter {

    }
}
