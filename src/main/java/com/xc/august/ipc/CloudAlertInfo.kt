/*
 * Gson-mapped alert record; SerializedName binds snake_case JSON keys, and the other properties
 * use their own names as keys.
 */
package com.xc.august.ipc

import com.google.gson.annotations.SerializedName

data class CloudAlertInfo(
        val cid: Int,
        val pint: List<Long>,
        val pfloat: List<Float>,
        val pstr: List<String>,
        val pbs: ByteArray,
        val timestamp: Long,
        @SerializedName("cs_state")
        val csState: Int,
        @SerializedName("video_duration")
        val videoDuration: Long, // 视频持续时间
        @SerializedName("pick_up")
        val pickUp: Int,
        @SerializedName("img_length")
        val imgLength: Int,
        @SerializedName("clouds_size")
        val cloudsSize: Int,
        @SerializedName("img_face")
        val imgFace: Int
) {
    /**
     * Adds videoDuration to timestamp without conversion, so both need the same unit: 1000 plus 30
     * gives 1030.
     */
    fun endTime() = timestamp + videoDuration
}
