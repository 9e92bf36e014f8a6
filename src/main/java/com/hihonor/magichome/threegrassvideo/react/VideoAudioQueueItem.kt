/*
 * Immutable record that pairs a byte payload with its frame, time, video and format values.
 */
package com.hihonor.magichome.threegrassvideo.react

class VideoAudioQueueItem(
    val bytes: ByteArray,
    val kFrame: Int,
    val time: Long,
    val video: Boolean,
    val format: Int
)
