/*
 * Mutable record for one queried file, holding its name, size, flags, modification time and
 * status, all public and settable.
 */
package com.hihonor.mbbconnect.entity.filequery;

public class QueryFileInfo {
    public String fileName;

    /**
     * Size is an int, so values above 2147483647 do not fit here, unlike the long size in
     * CommonUploadFileInfo.
     */
    public int fileSize;

    public int fileFlags;

    public int modifyTime;

    public int status;

    public int getStatus() {
        return status;
    }

    public void setModifyTime(int modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileFlags(int fileFlags) {
        this.fileFlags = fileFlags;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public QueryFileInfo() {
    }
}
