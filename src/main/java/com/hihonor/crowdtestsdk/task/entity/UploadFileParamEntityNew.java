/*
 * Pairs a file path with an HttpUtils.ProgressListener in one object; both fields are public and
 * also reachable through plain getters and setters, with no checks on either value.
 */
package com.hihonor.crowdtestsdk.task.entity;

import com.hihonor.crowdtestsdk.httpaccess.HttpUtils;

public class UploadFileParamEntityNew {

    public String filePath;
    public HttpUtils.ProgressListener progressListener;

    public String getFilePath() {
        return filePath;
    }

    public HttpUtils.ProgressListener getProgressListener() {
        return progressListener;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setProgressListener(HttpUtils.ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

}
