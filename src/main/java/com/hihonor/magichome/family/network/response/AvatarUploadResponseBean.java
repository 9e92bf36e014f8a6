/*
 * Holds the outcome of an avatar upload as a success flag, a file id and a file path; the success
 * and file id setters return this so calls can be chained.
 */
package com.hihonor.magichome.family.network.response;

import androidx.annotation.Keep;

/**
 * 头像上传响应
 *
 */
@Keep
public class AvatarUploadResponseBean {
    private boolean success;
    private String fileId;
    private String filePath;

    public String getFileId() {
        return fileId;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean getSuccess() {
        return success;
    }

    public AvatarUploadResponseBean setFileId(String fileId) {
        this.fileId = fileId;
        return this;
    }

    /**
     * Unlike the other two setters, this one returns void, so it cannot sit inside a chain.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public AvatarUploadResponseBean setSuccess(boolean success) {
        this.success = success;
        return this;
    }
}
