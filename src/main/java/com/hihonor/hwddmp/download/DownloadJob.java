/*
 * Mutable holder for one download's state: identifiers, target directory, expected size, digest,
 * listener and a timestamp, each with a plain getter and setter. Fields start at fixed defaults
 * instead of null (id and size -1, strings empty, state UNKNOWN), and the timestamp is the
 * construction time until setTimestamp replaces it. Only the downloading flag is atomic, so it
 * alone gives cross-thread visibility without outside locking.
 */
package com.hihonor.hwddmp.download;

import com.hihonor.hwddmp.resourcemanage.ResourceState;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 下载任务
 */
public class DownloadJob {
    private static final String TAG = "DownloadJob";

    /**
     * Stays -1 until setDownloadId is called.
     */
    private int downloadId = -1;

    private String productId = "";

    private String packageName = "";

    private String resourceName = "";

    private ResourceState state = ResourceState.UNKNOWN;

    /**
     * Held as an int, so a size can be at most Integer.MAX_VALUE bytes; -1 by default.
     */
    private int bytesTotal = -1;

    private String destDir = "";

    private IDownloadListener listener = null;

    /**
     * Wall-clock milliseconds since the epoch, taken when the job object is built.
     */
    private long timestamp = System.currentTimeMillis();

    /**
     * Starts false; read and written atomically by isDownloading and setDownloadState.
     */
    private AtomicBoolean downloadState = new AtomicBoolean();

    private String digest = "";

    public int getBytesTotal() {
        return bytesTotal;
    }

    public String getDestDir() {
        return destDir;
    }

    public String getDigest() {
        return digest;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public IDownloadListener getListener() {
        return listener;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getProductId() {
        return productId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public ResourceState getResourceState() {
        return state;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isDownloading() {
        return downloadState.get();
    }

    public void setBytesTotal(int bytesTotal) {
        this.bytesTotal = bytesTotal;
    }

    public void setDestDir(String destDir) {
        this.destDir = destDir;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public void setDownloadState(boolean isDownloading) {
        downloadState.set(isDownloading);
    }

    public void setListener(IDownloadListener listener) {
        this.listener = listener;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setResourceState(ResourceState state) {
        this.state = state;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // A freshly built job prints as "[DownloadJob]id=-1 prodId= bytesTotal=-1B, digest: ".
        // Package, resource name, state and directory are left out.
        return "[DownloadJob]id=" + getDownloadId() + " prodId=" + getProductId() + " bytesTotal=" + getBytesTotal()
                + "B, digest: " + getDigest();
    }
}
