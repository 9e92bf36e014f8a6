/*
 * Holds vendor WindowManagerEx and nested LayoutParamsEx class names built from
 * DeviceUtils.emVendor, with no methods.
 */
package com.hihonor.servicecore.utils

object ImageUtils {
    private const val TAG: String = "ImageUtils"

    private var windowManagerExClassName: String = "com.${DeviceUtils.emVendor}.android.view.WindowManagerEx"

    private var layoutParamsExClassName: String = "$windowManagerExClassName\$LayoutParamsEx"
}
