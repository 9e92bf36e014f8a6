@file:JvmName("FeedbackActivityKt")

package com.hihonor.android.support.ui

import com.hihonor.android.support.callback.DeviceCallback

/**
 * A single file-level holder. Each call replaces it, and null clears it.
 */
private var deviceInfo: DeviceCallback? = null

/**
 * 注册DeviceCallback
 *
 * @param deviceInfoInterface 注册接口
 */
fun setDeviceInfo(deviceInfoInterface: DeviceCallback?) {
    deviceInfo = deviceInfoInterface
}

/**
 * The registered DeviceCallback, or null
 */
fun getDeviceInfo(): DeviceCallback? = deviceInfo
