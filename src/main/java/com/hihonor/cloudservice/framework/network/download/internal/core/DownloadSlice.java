package com.hihonor.cloudservice.framework.network.download.internal.core;

import java.util.concurrent.Future;

/**
 * A byte range of one download plus its progress, retry count, temp path and running future. The
 * fields are public, so a direct write and a setter change the same state.
 */
public class DownloadSlice implements Cloneable {
    /**
     * Start position of the data segment
     */
    public long rangeStart;
    /**
     * End position of the data segment
     */
    public long rangeEnd;

    public long downloadedSize;

    public long totalSize;

    public long retryCount = 0;

    public String tempPath = null;

    public Future<?> future = null;

    public String fileName;

    /**
     * Constructor
     *
     * @param start start
     * @param end   end
     * @param start1 startOffset
     * @param totalSize1 totalSize
     */
    public DownloadSlice(long start, long end, long start1, long totalSize1) {
        this.rangeStart = start;
        this.rangeEnd = end;
        // The third argument is the count of bytes already downloaded, not a range offset. It
        // seeds downloadedSize.
        this.downloadedSize = start1;
        this.totalSize = totalSize1;
    }

    public DownloadSlice() {
        // Both range ends start at -1 rather than 0, so a slice without an assigned range can be
        // told apart from one that begins at byte 0.
        this.rangeStart = -1;
        this.rangeEnd = -1;
        this.downloadedSize = 0;
        this.totalSize = 0;
        retryCount = 0;
    }

    /**
     * getTempPath
     *
     * @return String
     */
    public String getTempPath() {
        return tempPath;
    }

    /**
     * getTotalSize
     *
     * @return long
     */
    public long getTotalSize() {
        return totalSize;
    }

    /**
     * getRetryCount
     *
     * @return long
     */
    public long getRetryCount() {
        return retryCount;
    }

    /**
     * Shallow copy
     *
     * @return Object
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // The copy is shallow. The clone holds the same Future instance as the original, so
        // cancelling it through either slice cancels the same work. The String fields are shared
        // references.
        return super.clone();
    }

    /**
     * getFileName
     *
     * @return String
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * getFuture
     *
     * @return Future<?>
     */
    public Future<?> getFuture() {
        return future;
    }

    /**
     * getRangeEnd
     *
     * @return long
     */
    public long getRangeEnd() {
        return rangeEnd;
    }

    /**
     * getDownloadedSize
     *
     * @return long
     */
    public long getDownloadedSize() {
        return downloadedSize;
    }

    /**
     * getRangeStart
     *
     * @return long
     */
    public long getRangeStart() {
        return rangeStart;
    }

    /**
     * setTempPath
     *
     * @param tempPath tempPath
     */
    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    /**
     * setTotalSize
     *
     * @param totalSize totalSize
     */
    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * setRetryCount
     *
     * @param retryCount retryCount
     */
    public void setRetryCount(long retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * setFileName
     *
     * @param fileName fileName
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * setFuture
     *
     * @param future future
     */
    public void setFuture(Future<?> future) {
        this.future = future;
    }

    /**
     * setRangeEnd
     *
     * @param rangeEnd rangeEnd
     */
    public void setRangeEnd(long rangeEnd) {
        this.rangeEnd = rangeEnd;
    }

    /**
     * setDownloadedSize
     *
     * @param downloadedSize downloadedSize
     */
    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    /**
     * setRangeStart
     *
     * @param rangeStart rangeStart
     */
    public void setRangeStart(long rangeStart) {
        this.rangeStart = rangeStart;
    }
}
