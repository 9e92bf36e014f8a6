/*
 * Maps runtime permissions to the platform API-level range in which each one applies.
 */
package com.hihonor.sceneservice.util

import android.Manifest
import android.os.Build

object PermissionUtil {

    private const val TAG = "PermissionUtil"
    /**
     * Each pair is a lower and an upper API level. Int.MAX_VALUE leaves the three Tiramisu
     * permissions with no upper limit, and READ_EXTERNAL_STORAGE stops at S_V2.
     */
    val permissionVersionRanges = mapOf(
        Manifest.permission.POST_NOTIFICATIONS to Pair(Build.VERSION_CODES.TIRAMISU, Int.MAX_VALUE),
        Manifest.permission.READ_MEDIA_AUDIO to Pair(Build.VERSION_CODES.TIRAMISU, Int.MAX_VALUE),
        Manifest.permission.READ_MEDIA_VIDEO to Pair(Build.VERSION_CODES.TIRAMISU, Int.MAX_VALUE),
        Manifest.permission.READ_EXTERNAL_STORAGE to Pair(Build.VERSION_CODES.JELLY_BEAN, Build.VERSION_CODES.S_V2),
    )
}
