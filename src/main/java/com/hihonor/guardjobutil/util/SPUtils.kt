/*
 * Stores strings in one private SharedPreferences file, created lazily from the reflected
 * application context. If that context was null, reads return null even when a default is given,
 * and writes are dropped.
 */
package com.hihonor.guardjobutil.util

import android.content.Context
import android.content.SharedPreferences

object SPUtils {
    private const val TAG = "SPUtils"

    private val sharedPreferences: SharedPreferences? by lazy {
        Utils.getApplicationContext()?.getSharedPreferences("updater_sp_cache", Context.MODE_PRIVATE)
    }

    /**
     * One editor is shared by every write, and apply writes to disk asynchronously.
     */
    private val editor: SharedPreferences.Editor? by lazy {
        sharedPreferences?.edit()
    }

    fun getString(key: String?, default: String?): String? {
        return sharedPreferences?.getString(key, default)
    }

    fun putString(key: String?, value: String?) {
        editor?.putString(key, value)?.apply()
    }
}
