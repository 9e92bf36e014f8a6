/*
 * Flat holder for one download_task row. StorageUtil builds it from a DownloadTask before
 * DownloadDataSourceImpl.updateTask binds it. Fields follow the table's columns: rowId stands for
 * the autoincrement id, alreadyDownloadSize for alreadyDownloadSize, interrupt for isInterrupt and
 * startPosition for the startPostition column. The constructor fills strings with "default",
 * numbers with 0 and taskId with -1, while filePath stays null and rowId 0.
 */
package com.hihonor.cloudservice.framework.network.download.internal.storage;

public class TmpDownloadTask {

    /**
     * The update statement has no id column, so updateTask never writes this value.
     */
    public long rowId;

    public String filePath;

    public long taskId;

    public String taskName;

    public int status;

    public long fileSize;

    public long alreadyDownloadSize;

    public long bakFileSize;

    public String comment;

    public int progress;

    public String fileSha256;

    /**
     * An int, unlike the long size fields, so it can hold offsets only up to Integer.MAX_VALUE.
     */
    public int startPosition;

    public boolean interrupt;

    public int interruptReason;

    public String manager;

    public TmpDownloadTask() {
        this.taskId = -1;
        this.taskName = "default";
        this.status = 0;
        this.fileSize = 0;
        this.alreadyDownloadSize = 0;
        this.bakFileSize = 0;
        this.comment = "default";
        this.progress = 0;
        this.fileSha256 = "default";
        this.startPosition = 0;
        this.interrupt = false;
        this.interruptReason = 0;
        manager = "default";
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public long getBakFileSize() {
        return bakFileSize;
    }

    public long getAlreadyDownloadSize() {
        return alreadyDownloadSize;
    }

    public String getFileSha256() {
        return fileSha256;
    }

    public int getProgress() {
        return progress;
    }

    public String getComment() {
        return comment;
    }

    public String getManager() {
        return manager;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getTaskId() {
        return taskId;
    }

    public int getInterruptReason() {
        return interruptReason;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getStatus() {
        return status;
    }

    public long getRowId() {
        return rowId;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public boolean isInterrupt() {
        return interrupt;
    }

    public void setBakFileSize(long bakFileSize) {
        this.bakFileSize = bakFileSize;
    }

    public void setAlreadyDownloadSize(long alreadyDownloadSize) {
        this.alreadyDownloadSize = alreadyDownloadSize;
    }

    public void setFileSha256(String fileSha256) {
        this.fileSha256 = fileSha256;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    /**
     * The flag and its reason have no separate setters and are always set together here.
     */
    public void updateInterruptState(boolean interrupt, int interruptReason) {
        this.interrupt = interrupt;
        this.interruptReason = interruptReason;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }
}
