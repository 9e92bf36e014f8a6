/*
 * Reads and writes strings in the private "updater_sp_cache" preferences file, resolving the
 * Context through Koin on first use. Writes go through one lazily created editor and are applied
 * asynchronously.
 */
package com.hihonor.sceneservice.util

import android.content.Context
import android.content.SharedPreferences
import org.koin.java.KoinJavaComponent.inject

object SPUtils {
    private const val TAG = "SPUtils"

    private val editor: SharedPreferences.Editor? by lazy {
        sharedPreferences.edit()
    }

    private val sharedPreferences: SharedPreferences by lazy {
        val context: Context by inject(Context::class.java)
        context.getSharedPreferences("updater_sp_cache", Context.MODE_PRIVATE)
    }

    fun getString(key: String?, def: String?): String? {
        return sharedPreferences.getString(key, def)
    }

    fun putString(key: String?, value: String?) {
        editor?.putString(key, value)?.apply()
    }
}
