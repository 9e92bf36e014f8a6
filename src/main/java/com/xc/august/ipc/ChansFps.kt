/*
 * Gson-mapped pair holding a channel number and its frame rate.
 */
package com.xc.august.ipc

import com.google.gson.annotations.SerializedName

data class ChansFps(
    @SerializedName("chan_num")
    val chanNum: Int,       //  int  通道号
    @SerializedName("fps")
    val fps: Int     //  int  帧率
)
