/*
 * Holds the mutable state of one download: identity, target path, source and fallback URL lists,
 * byte and percent counters, the slice list, worker futures, and error, interrupt and cancel
 * flags. Worker code can call throwIfException and throwIfInterrupted to turn a stored exception
 * or the interrupt flag into a thrown DownloadException. setDownloadedSize and setProgress copy
 * their values into an attached DownloadTaskBean, and updateBean copies a fixed set of fields into
 * it. reset clears per-attempt state, clone gives the copy its own slice objects, and
 * clearTempFile removes the file at filePath plus ".tmp".
 */
package com.hihonor.cloudservice.framework.network.download.internal.core;

import com.hihonor.cloudservice.framework.network.download.DownloadException;
import com.hihonor.cloudservice.framework.network.download.DownloadResponse;
import com.hihonor.cloudservice.framework.network.download.DownloadTaskBean;
import com.hihonor.cloudservice.framework.network.download.internal.utils.CollectUtil;
import com.hihonor.cloudservice.framework.network.download.internal.utils.CreateFileUtil;
import com.hihonor.cloudservice.framework.network.download.internal.utils.HiAppLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

public class DownloadTask implements Cloneable {
    private static final String TAG = "DownloadTask";

    /**
     * TaskId (Databaseid)
     */
    public long taskId;
    /**
     * Downloading TaskName
     */
    public String taskName;
    /**
     * TaskStatus
     */
    public int status;
    /**
     * totalProgress value range: 0-100
     */
    public int progress;
    /**
     * totalSize
     */
    public long fileSize;
    /**
     * backupSize
     */
    public long bakFileSize;
    /**
     * Currently downloaded bytes (updated)
     */
    public long downloadedSize;
    /**
     * Target Save Path
     */
    public String filePath;
    /**
     * Download Source Url
     */
    public String url;
    /**
     * Mirror Url
     */
    public List<String> mirrorUrls;
    /**
     * SourceUrl
     */
    public List<String> backupUrls;
    /**
     * UsedUrl
     */
    public List<String> failedUrls;
    /**
     * The current download rate
     */
    public long downloadRate;
    /**
     * Downloaded size of the current slice
     */
    public long sliceDownloadedSize;
    /**
     * The Future of the download thread
     */

    public Future<?> sliceFuture;
    /**
     * Download Status Code
     */
    public int downloadCode;
    /**
     * Whether in retry state
     */
    public boolean retrying;
    /**
     * Download slices
     */

    public List<DownloadSlice> slices;

    public Future<?> downloadFuture;
    public long lastUpdateTime;
    /**
     * SHA-256 of the file
     */
    public String fileSha256;
    /**
     * Set through setVerified; reset returns it to false, so a reset task reads as unverified
     * until setVerified(true) is called again.
     */
    public boolean verified;
    public String statusMessage;

    /**
     * setException stores it, hasException and throwIfException read it, and reset sets it back to
     * null.
     */
    public DownloadException exception;
    /**
     * Whether it has been interrupted
     */
    public boolean interrupted;
    /**
     * Cause of the interruption
     */
    public int interruptCode;
    /**
     * Extra information
     */
    public String extraInfo;
    /**
     * Task Bean
     */
    public DownloadTaskBean taskBean;

    /**
     * Whether to delete the temp file
     */
    public boolean deleteTempFile;

    public boolean cancelled;

    public Map<String, String> headers;

    /**
     * A running sum grown only by addDownloadedSize. It is separate from downloadedSize, which
     * setDownloadedSize overwrites, and reset does not clear it.
     */
    public long totalDownloaded;

    public CollectUtil collector;

    public DownloadResponse response;

    /**
     * DownloadTask
     */
    public DownloadTask() {
        // Defaults to -1. status, fileSize, bakFileSize, url, filePath, taskName and fileSha256
        // are not set here and keep Java defaults (0 or null).
        this.taskId = -1;
        this.progress = 0;
        this.mirrorUrls = new ArrayList<>();
        this.backupUrls = new ArrayList<>();
        this.failedUrls = new ArrayList<>();
        this.downloadedSize = 0;
        this.downloadRate = 0;
        this.sliceDownloadedSize = 0;
        this.downloadFuture = null;
        this.sliceFuture = null;
        this.downloadCode = 0;
        this.retrying = false;
        // A copy-on-write list can be iterated, as clone does, while other code adds or removes
        // slices, without ConcurrentModificationException.
        this.slices = new CopyOnWriteArrayList<>();
        this.lastUpdateTime = 0;
        this.verified = false;
        this.statusMessage = "";
        this.exception = null;
        this.interrupted = false;
        this.interruptCode = 0;
        this.extraInfo = null;
        this.taskBean = null;
        this.deleteTempFile = true;
        this.cancelled = false;
        this.headers = new HashMap<>();
        this.totalDownloaded = 0;
        this.collector = new CollectUtil();
        this.response = new DownloadResponse();
    }

    public long getBakFileSize() {
        return bakFileSize;
    }

    public String getTempFilePath() {
        // Appends ".tmp" to the target path, e.g. "video.mp4" gives "video.mp4.tmp". A null
        // filePath yields "null.tmp" by Java string concatenation.
        return this.filePath + ".tmp";
    }

    /**
     * get mirror urls
     *
     * @return list
     */
    public List<String> getMirrorUrls() {
        return mirrorUrls;
    }

    /**
     * tell whether has exception
     *
     * @return true if has
     */
    public boolean hasException() {
        return exception != null;
    }

    /**
     * this task is interrupted
     *
     * @return true if is
     */
    public boolean isInterrupted() {
        return interrupted;
    }

    /**
     * Clears the state of one attempt. downloadedSize, totalDownloaded, fileSize, the mirror and
     * backup URL lists, the interrupt and cancel flags and headers keep their values. Progress is
     * written directly rather than through setProgress, so an attached taskBean keeps its old
     * progress until setProgress or updateBean runs.
     */
    public void reset() {
        this.exception = null;
        this.progress = 0;
        failedUrls.clear();
        this.sliceDownloadedSize = 0;
        this.status = 0;
        this.downloadFuture = null;
        this.sliceFuture = null;
        this.downloadCode = 0;
        this.retrying = false;
        this.slices.clear();
        this.verified = false;
        this.statusMessage = "";
    }

    /**
     * setSliceDownloadedSize
     *
     * @param sliceDownloadedSize sliceDownloadedSize
     */
    public void setSliceDownloadedSize(long sliceDownloadedSize) {
        this.sliceDownloadedSize = sliceDownloadedSize;
    }

    /**
     * setBackupUrls
     *
     * @param backupUrls backupUrls
     */
    public void setBackupUrls(List<String> backupUrls) {
        this.backupUrls = backupUrls;
    }


    /**
     * setException
     *
     * @param exception exception
     */
    public void setException(DownloadException exception) {
        this.exception = exception;
    }

    /**
     * setStatus
     *
     * @param status status
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * setSlices
     *
     * @param slices slices
     */
    public void setSlices(List<DownloadSlice> slices) {
        this.slices = slices;
    }

    /**
     * Update the current task's download Size
     *
     * @param downloadedSize
     */
    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
        // The bean is updated only when one is attached. With no bean, the value lives only on
        // this task.
        if (this.taskBean != null) {
            this.taskBean.setDownloadedSize(this.downloadedSize);
        }
    }

    /**
     * setProgress
     *
     * @param progress progress
     */
    public void setProgress(int progress) {
        this.progress = progress;
        if (this.taskBean != null) {
            this.taskBean.setProgress(this.progress);
        }
    }

    /**
     * setVerified
     *
     * @param verified verified
     */
    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    /**
     * setDownloadCode
     *
     * @param downloadCode downloadCode
     */
    public void setDownloadCode(int downloadCode) {
        // 5: download failed
        if (downloadCode == 5) {
            HiAppLog.d("downloadtask", "downloadTask name: " +
                this.getTaskName() + "set DownloadCode.downloadfailed");
        }
        this.downloadCode = downloadCode;
    }

    /**
     * setBakFileSize
     *
     * @param bakFileSize bakFileSize
     */
    public void setBakFileSize(long bakFileSize) {
        this.bakFileSize = bakFileSize;
    }

    /**
     * setMirrorUrls
     *
     * @param mirrorUrls mirrorUrls
     */
    public void setMirrorUrls(List<String> mirrorUrls) {
        this.mirrorUrls = mirrorUrls;
    }

    /**
     * throwIfException
     *
     * @throws DownloadException if has
     */
    public void throwIfException() throws DownloadException {
        // Reads the field once into a local, so the null check and the throw use the same
        // reference even if another thread changes exception in between.
        DownloadException currentException = exception;
        if (currentException != null) {
            throw currentException;
        }
    }

    /**
     * throwIfInterrupted
     *
     * @throws DownloadException if is
     */
    public void throwIfInterrupted() throws DownloadException {
        if (interrupted) {
            // The message carries interruptCode, e.g. an interruptCode of 3 ends the message with
            // ": 3".
            throw new DownloadException(1101,
                "download interrputed : " + interruptCode);
        }
    }

    /**
     * addDownloadedSize
     *
     * @param downloadedSize downloadedSize
     */
    public void addDownloadedSize(long downloadedSize) {
        // Accumulates, e.g. two calls with 4096 take totalDownloaded from 0 to 8192.
        // downloadedSize and the bean are not touched.
        totalDownloaded += downloadedSize;
    }

    /**
     * updateBean
     */
    public void updateBean() {
        // taskBean must be non-null here: unlike setDownloadedSize and setProgress, this method
        // has no null check and would throw NullPointerException. Progress goes through
        // getProgress, so the bean receives the capped value. downloadedSize is not copied here.
        taskBean.setTaskId(this.getTaskId());
        taskBean.setStatus(this.getStatus());
        taskBean.setProgress(this.getProgress());
        taskBean.setSliceDownloadedSize(this.getSliceDownloadedSize());
        taskBean.setDownloadCode(this.getDownloadCode());
        taskBean.setResponse(this.getResponse());
    }

    /**
     * clearTempFile
     */
    public void clearTempFile() {
        // Does nothing when deleteTempFile is false or the file is absent. A failed delete is only
        // logged, so callers see no error.
        if (this.deleteTempFile) {
            File file = CreateFileUtil.newFile(getTempFilePath());
            if (file.exists()) {
                HiAppLog.d(TAG, "delete temp file, task:" + this.getTaskName());
                boolean deleteResult = file.delete();
                if (!deleteResult) {
                    HiAppLog.d(TAG,
                            "downloadTask name: " + this.getTaskName() + "file delete failed!");
                }
            }
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies every field by reference, so without the loop below both tasks would
        // share one slice list and the same slice objects. The URL lists, collector and response
        // remain shared.
        DownloadTask clonedTask = (DownloadTask) super.clone();
        // make a deep copy of slices first
        List<DownloadSlice> newSlices = new ArrayList<>();
        // Iterating a copy-on-write list walks a snapshot, so slices added during the copy are not
        // included. The clone gets a plain ArrayList, and because DownloadSlice.clone is shallow,
        // each copied slice still shares its future reference.
        for (DownloadSlice slice : slices) {
            newSlices.add((DownloadSlice) slice.clone());
        }
        clonedTask.setSlices(newSlices);
        clonedTask.getHeaders().clear();
        return clonedTask;
    }

    public long getSliceDownloadedSize() {
        return sliceDownloadedSize;
    }

    public long getDownloadRate() {
        return downloadRate;
    }

    public List<String> getBackupUrls() {
        return backupUrls;
    }

    public CollectUtil getCollector() {
        return collector;
    }

    public String getUrl() {
        return url;
    }

    public DownloadException getException() {
        return exception;
    }

    public int getStatus() {
        return status;
    }

    public List<DownloadSlice> getSlices() {
        return slices;
    }

    public List<String> getFailedUrls() {
        return failedUrls;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public long getTaskId() {
        return taskId;
    }

    public int getInterruptCode() {
        return interruptCode;
    }

    public String getFileSha256() {
        return fileSha256;
    }

    public String getTaskName() {
        return taskName;
    }

    public long getTotalDownloaded() {
        return totalDownloaded;
    }

    public int getProgress() {
        // Caps the value at 100 for callers, e.g. a stored 120 reads as 100. Negative values pass
        // through unchanged.
        return (progress > 100) ? 100 : progress;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public DownloadResponse getResponse() {
        return response;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getDownloadCode() {
        return downloadCode;
    }

    public DownloadTaskBean getTaskBean() {
        return taskBean;
    }
}
