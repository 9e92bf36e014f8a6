package com.hihonor.hwddmp.resourcemanage;

/**
 * 资源监控注册接口
 *
 */
public interface IResourceNotify {
    /**
     * 下载过程回调接口
     *
     * @param downloadId 下载ID
     * @param bytesSoFar 已下载的字节数
     * @param totalBytes 总字节数
     */
    void onProcess(int downloadId, int bytesSoFar, int totalBytes);

    /**
     * 下载结果回调接口
     *
     * @param downloadId 下载ID
     * @param result 下载结果,取值参考{@link ResourceState}
     */
    void onResult(int downloadId, ResourceState result);

    /**
     * 下载状态回调接口
     *
     * @param downloadInfo 下载状态
     */
    void onState(DownloadInfo downloadInfo);
}
