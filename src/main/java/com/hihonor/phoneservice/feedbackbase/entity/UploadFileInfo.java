/*
 * Describes a file by its MD5 and SHA-256 digest strings and its size as a long. It implements
 * Serializable without a serialVersionUID, so Java derives one from the class shape and any field
 * change alters it.
 */
package com.hihonor.phoneservice.feedbackbase.entity;

import java.io.Serializable;

public class UploadFileInfo implements Serializable {
    public String fileMd5;
    public String fileSha256;
    public long fileSize;

    public String getFileMd5() {
        return fileMd5;
    }

    public String getFileSha256() {
        return fileSha256;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setFileSha256(String fileSha256) {
        this.fileSha256 = fileSha256;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
