/*
 * Callback that receives one AVPacket per call.
 */
package com.xc.august.ipc.bean

interface XCAVInterface {
    fun avCallback(avPacket: AVPacket)
}
