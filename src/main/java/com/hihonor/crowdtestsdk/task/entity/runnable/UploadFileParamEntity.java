/*
 * Mutable bean describing a file upload: upload and attachment type strings, a single file path,
 * an optional list of paths and a progress listener. The constructor presets the type strings and
 * fills filePath from RunnableHelper, so setters are needed only to override those defaults.
 */
package com.hihonor.crowdtestsdk.task.entity.runnable;

import com.hihonor.crowdtestsdk.httpaccess.HttpUtils;
import com.hihonor.crowdtestsdk.task.model.runnable.RunnableHelper;

import java.util.List;

public class UploadFileParamEntity {

    /**
     * 上传类型
     */
    public String ulType;

    /**
     * Attachment2的类型
     */
    public String attType;

    /**
     * 上传文件的路径
     */
    public String filePath;

    /**
     * 文件集合
     */
    public List<String> filePaths;

    public HttpUtils.ProgressListener progressListener;

    /**
     * filePath is taken from RunnableHelper.getUploadFilePath() once, at construction, and stored
     * as returned; filePaths and progressListener start null.
     */
    public UploadFileParamEntity() {
        this.ulType = "Attachment2";
        this.attType = "AttachmentTbdts";
        this.filePath = RunnableHelper.getUploadFilePath();
    }

    public String getAttType() {
        return attType;
    }

    public String getFilePath() {
        return filePath;
    }

    public List<String> getFilePaths() {
        return filePaths;
    }

    public HttpUtils.ProgressListener getProgressListener() {
        return progressListener;
    }

    public String getUlType() {
        return ulType;
    }

    public void setAttType(String attType) {
        this.attType = attType;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFilePaths(List<String> filePaths) {
        this.filePaths = filePaths;
    }

    public void setProgressListener(HttpUtils.ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setUlType(String ulType) {
        this.ulType = ulType;
    }
}
