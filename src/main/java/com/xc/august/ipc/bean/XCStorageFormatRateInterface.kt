package com.xc.august.ipc.bean

/**
 * 本地存储格式化进度监听回调
 */
interface XCStorageFormatRateInterface {
    /**
     * 本地存储格式化进度监听回调
     * @param rate  格式化进度
     */
    fun rateCallback(did: String, channel: Int, rate: Int)
}
