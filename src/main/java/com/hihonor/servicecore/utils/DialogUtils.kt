/*
 * Keeps one process-wide list of Dialog references and a tag for logging.
 */
package com.hihonor.servicecore.utils

import android.app.Dialog

object DialogUtils {
    private val TAG = this::class.java.name

    /**
     * 存储dialog引用
     * EN:Store dialog reference
     */
    private val dialogs: ArrayList<Dialog> = ArrayList()
}
