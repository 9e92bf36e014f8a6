package com.hihonor.hm.h5.container.preload

import com.hihonor.hm.h5.container.H5Exception

/**
 * 下载回调
 *
 */
interface DownloadResListener {
    /** 下载完成 */
    fun onFinish()

    /** 单项下载成功 */
    fun onDownloaded(downloadResInfo: DownloadResInfo)

    /** 单项下载失败 */
    fun onDownloadFailed(downloadResInfo: DownloadResInfo, msg: H5Exception)
}
