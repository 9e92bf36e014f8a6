/*
 * Callback that receives video bytes with a channel, a kFrame value and a timestamp.
 */
package com.xc.august.ipc.bean

interface ICloudVideo {

    fun callback(ch: Int, kFrame: Int, timestamp: Long, bytes: ByteArray)

}
