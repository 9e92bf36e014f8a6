/*
 * Reads and writes string values in two named preference files through SharePrefUtil, using the
 * app context from McSingle.config. Without a context, reads return "" and writes do nothing.
 */
package com.hihonor.membercard.internal

import com.hihonor.membercard.McSingle
import com.hihonor.membercard.utils.SharePrefUtil
import kotlin.jvm.JvmStatic

object McStore {

    @JvmStatic
    fun getSafeInfo(key: String, value: String? = ""): String {
        return readPref("mc_safe_info_filename", key, value)
    }

    @JvmStatic
    fun getRecommendUuid(key: String, value: String?): String {
        return readPref("recommend_randomUUID_forYou", key, value)
    }

    @JvmStatic
    fun putSafeInfo(key: String, value: String?) {
        writePref("mc_safe_info_filename", key, value)
    }

    @JvmStatic
    fun putRecommendUuid(key: String, value: String?) {
        writePref("recommend_randomUUID_forYou", key, value)
    }

    /**
     * value is the fallback for a missing key. A null result also becomes "", so callers never get
     * null.
     */
    private fun readPref(fileName: String, key: String, value: String?): String {
        val app = McSingle.config.context
        return if (app != null) {
            SharePrefUtil.getString4(app, fileName, key, value) ?: ""
        } else {
            ""
        }
    }

    private fun writePref(fileName: String, key: String, value: String?) {
        McSingle.config.context?.let { app ->
            SharePrefUtil.putString(app, fileName, key, value)
        }
    }
}
