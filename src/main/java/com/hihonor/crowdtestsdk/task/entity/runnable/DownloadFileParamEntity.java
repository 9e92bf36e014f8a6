/*
 * Mutable bean collecting what a download needs: a fileId, the file name and destination directory
 * to save under, and an HttpUtils progress listener. RunnableParams carries it through
 * Builder.downloadFileParams.
 */
package com.hihonor.crowdtestsdk.task.entity.runnable;

import com.hihonor.crowdtestsdk.httpaccess.HttpUtils;

public class DownloadFileParamEntity {
    public String fileId;
    public String fileName;
    public String destFileDir;
    public HttpUtils.ProgressListener progressListener;

    public String getDestFileDir() {
        return destFileDir;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public HttpUtils.ProgressListener getProgressListener() {
        return progressListener;
    }

    public void setDestFileDir(String destFileDir) {
        this.destFileDir = destFileDir;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setProgressListener(HttpUtils.ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public String toString() {
        // Concatenates every field; the listener prints through its own toString, and any null
        // field prints as the text null.
        return "DownloadFileParamEntity{" + "fileId='" + fileId + '\'' + ", fileName='" + fileName + '\'' + ", destFileDir='" + destFileDir + '\'' + ", progressListener=" + progressListener + '}';
    }
}
