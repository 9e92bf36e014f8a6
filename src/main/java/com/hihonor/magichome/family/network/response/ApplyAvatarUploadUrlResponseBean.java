/*
 * Carries the reply of FamilyService.applyAvatarUploadUrl: a file id, an upload url and an
 * expire_in value, each with a plain getter and setter.
 */
package com.hihonor.magichome.family.network.response;

import androidx.annotation.Keep;

/**
 * 头像上传Url响应
 *
 */
@Keep

public class ApplyAvatarUploadUrlResponseBean {
    private String fileId;
    private String url;
    /**
     * Reads as 0 when the reply carries no value, since it is a primitive long.
     */
    private long expire_in;

    public long getExpire_in() {
        return expire_in;
    }

    public String getFileId() {
        return fileId;
    }

    public String getUrl() {
        return url;
    }

    public void setExpire_in(long expire_in) {
        this.expire_in = expire_in;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
