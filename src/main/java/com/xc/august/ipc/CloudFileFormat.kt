/*
 * Gson-mapped description of a file's id, start time, frame rates, channels and audio and video
 * formats, with snake_case JSON keys bound by SerializedName.
 */
package com.xc.august.ipc

import com.google.gson.annotations.SerializedName

/**
 * The three audio properties have shorter Kotlin names than their audio_-prefixed JSON keys.
 */
data class CloudFileFormat(
    @SerializedName("file_id")
    val fileId: Long,     //  文件ID
    val fps: Int,
    @SerializedName("start_timems")
    val startTimeMs: Long,      //  文件开始时间
    @SerializedName("video_format")
    val videoFormat: Int,    //  视频格式
    @SerializedName("audio_format")
    val audioFormat: Int,    //  音频格式
    @SerializedName("audio_rate")
    val rate: Int,        // 音频采样率
    @SerializedName("audio_bit")
    val bit: Int,        // 音频采样位数
    @SerializedName("audio_track")
    val track: Int,
    @SerializedName("chans_fps")
    val chansFps: List<ChansFps>?, //    通道帧率数组
    @SerializedName("chans")
    val chans: Int   //  通道
)
