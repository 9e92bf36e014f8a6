/*
 * Serializable bean that carries a file's unique flag, a sign string and a list of UploadInfo
 * entries.
 */
package com.hihonor.android.support.logservice.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class FileInfo implements Serializable {
    private String fileUniqueFlag;
    private String sign;
    /**
     * Starts as an empty list, so the getter returns non-null until setUploadInfoList is called
     * with null.
     */
    private List<UploadInfo> uploadInfoList = new ArrayList<>();

    public String getFileUniqueFlag() {
        return fileUniqueFlag;
    }

    public String getSign() {
        return sign;
    }

    public List<UploadInfo> getUploadInfoList() {
        return uploadInfoList;
    }

    public void setFileUniqueFlag(String fileUniqueFlag) {
        this.fileUniqueFlag = fileUniqueFlag;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUploadInfoList(List<UploadInfo> uploadInfoList) {
        this.uploadInfoList = uploadInfoList;
    }
}
