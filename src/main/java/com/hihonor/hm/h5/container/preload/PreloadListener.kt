package com.hihonor.hm.h5.container.preload

import com.hihonor.hm.h5.container.H5Exception

/**
 * 预加载回调
 *
 */
interface PreloadListener {
    /** 加载成功回调 */
    fun onSuccess(url: String?)
    /** 加载失败回调 */
    fun onError(url: String?, error: H5Exception)
}
