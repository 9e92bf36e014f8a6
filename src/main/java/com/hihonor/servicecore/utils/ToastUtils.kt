/*
 * Holds a log tag and a Toast property held only weakly.
 */
package com.hihonor.servicecore.utils

import android.widget.Toast

/**
 * toast工具类
 */
object ToastUtils {

    private const val TAG = "ToastUtils"

    private val toastRef = Weak<Toast?>()
    private var toast by toastRef

}
