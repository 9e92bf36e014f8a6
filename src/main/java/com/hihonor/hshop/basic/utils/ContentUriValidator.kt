/*
 * Checks whether the Android user id in a URI, taken from its user-info or from a media-authority
 * path segment, matches the user of the running process.
 */
package com.hihonor.hshop.basic.utils

import android.net.Uri
import android.os.Process

/**
 * 解析URI，获取指定数据是否属于当前用户
 *
 */
object ContentUriValidator {

    private fun parseUserId(uri: Uri): Int? {
        if (uri.userInfo != null) {
            // A non-numeric user-info throws NumberFormatException here, which matchesCurrentUid
            // catches and turns into false.
            return uri.userInfo!!.toInt()
        }
        if ("media" != uri.authority) {
            return null
        }
        return try {
            val pathSegments = uri.pathSegments
            if (pathSegments.size < 2) {
                null
            } else pathSegments[1]?.toIntOrNull()
        } catch (e: Throwable) {
            LogUtil.logErrorTagged("getUserIdFromUri failed. ", e)
            null
        }
    }

    fun matchesCurrentUid(uri: Uri?): Boolean {
        if (uri == null) {
            return true
        }
        return try {
            // Divides the app uid by the per-user range, so uid 1010123 gives user 10.
            val uid = Process.myUid() / 100000
            val parsedUserId = parseUserId(uri)
            // A URI with no parsable user id counts as a match.
            parsedUserId == null || parsedUserId == uid
        } catch (e: Throwable) {
            LogUtil.logErrorTagged("match uid failed. ", e)
            false
        }
    }
}
