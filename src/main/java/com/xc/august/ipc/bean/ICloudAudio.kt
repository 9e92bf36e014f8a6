/*
 * Callback that receives audio bytes with a channel number and a timestamp.
 */
package com.xc.august.ipc.bean

interface ICloudAudio {

    fun callback(ch: Int,timestamp:Long, bytes: ByteArray)

}
