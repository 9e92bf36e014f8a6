/*
 * Mutable parameter set for negotiating a file upload: file name, slice index and size, type,
 * maximum size, retry count, timeout and priority. The constructor sets nothing, so every field is
 * public and stays zero or null until its setter runs.
 */
package com.hihonor.mbbconnect.entity.filetransfer;

/**
 * upload file consult params
 */
public class CommonUploadFileConsult {
    public String fileName;
    public int sliceIndex;
    public int fileType;
    /**
     * Stays zero until set, and nothing here checks it against maxSize.
     */
    public int sliceSize;
    public int maxSize;
    public int retryTimes;
    public int timeout;
    public int priority;

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public void setSliceSize(int sliceSize) {
        this.sliceSize = sliceSize;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public CommonUploadFileConsult() {
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setSliceIndex(int sliceIndex) {
        this.sliceIndex = sliceIndex;
    }
}
