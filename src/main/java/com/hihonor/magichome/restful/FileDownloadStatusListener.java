package com.hihonor.magichome.restful;

/**
 * 文件下载状态监听器
 *
 */
public interface FileDownloadStatusListener {
    /**
     * 下载开始监听
     *
     * @param filePath 文件保存路径
     */
    void onStart(String filePath);

    /**
     * 下载进度监听
     *
     * @param progress 进度值
     */
    void onProgress(int progress);

    /**
     * 下载完成监听
     *
     * @param md5      md5值
     * @param filePath 文件保存路径
     * @param result   true：下载成功；false：下载失败
     */
    void onFinished(String md5, String filePath, boolean result);
}
