/*
 * Mutable description of a file offered for upload: name, size, type, priority and a status that
 * getStatus reads back.
 */
package com.hihonor.mbbconnect.entity.filetransfer;

public class CommonUploadFileInfo {
    public String fileName; // 文件名

    /**
     * Kept as a long, so sizes beyond the int range fit here, unlike the int sizes in the query
     * and consult types.
     */
    public long fileSize; // 文件大小

    public int fileType; // 文件类型

    public int priority; //优先级

    public int status; // status

    public int getStatus() {
        return status;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public CommonUploadFileInfo() {
    }
}
