/*
 * Mutable holder of download settings, namely chunk size, retry count, timeout, offset and total,
 * each filled through its own setter.
 */
package com.hihonor.mbbconnect.entity.filequery;

public class CommonDownloadParams {
    public int chunkSize;
    public int retryCount;
    public int timeout;
    public int offset;
    public int total;

    public void setTotal(int total) {
        this.total = total;
    }

    public CommonDownloadParams() {
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Unlike the other setters this one returns this, so an offset change can be chained with
     * further calls on the same object.
     */
    public CommonDownloadParams  setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }
}
