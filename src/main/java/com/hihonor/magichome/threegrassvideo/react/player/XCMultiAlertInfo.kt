/*
 * Alert start time and clip length; the end time caps the length at 30000 ms.
 */
package com.hihonor.magichome.threegrassvideo.react.player

class XCMultiAlertInfo(
    val timestamp: Long,
    val videoDuration: Long,
) {
    fun getEndTimeMiMill(): Long {
        return timestamp + videoDuration.coerceAtMost(30 * 1000L)
    }
}
