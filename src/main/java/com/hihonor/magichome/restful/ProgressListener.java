package com.hihonor.magichome.restful;

/**
 * 下载进度监听
 */
public interface ProgressListener {

    /**
     * @param read          长度
     * @param contentLength 总大小
     * @param done          是否下载完成
     */
    void onProgress(long read, long contentLength, boolean done);
}
