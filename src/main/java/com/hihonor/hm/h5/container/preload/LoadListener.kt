package com.hihonor.hm.h5.container.preload

/**
 * 加载回调
 *
 */
@Deprecated("已不再使用，请使用更精细化回调接口，PreloadListener、DownloadResListener")
interface LoadListener {
    /**
     * 加载成功回调
     *
     * @param url 资源文件url
     */
    fun onSuccess(url: String?)

    /**
     * 加载失败回调
     *
     * @param url 资源文件url
     * @param msg 错误信息
     */
    fun onFail(url: String?, msg: String?)
}
