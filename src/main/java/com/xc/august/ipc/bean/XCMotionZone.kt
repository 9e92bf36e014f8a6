/*
 * Holds a channel, the Base64 text mz and an optional list of XCPoint areas.
 */
package com.xc.august.ipc.bean

class XCMotionZone(var channel: Int,
                    var mz: String,
                    var points: List<XCPoint>?
                   ) {
    /**
     * Decodes mz through Encrypt.base64Decode on every read, with nothing cached, so a new mz
     * changes later results.
     */
    val bytes: ByteArray
        get() = Encrypt.base64Decode(mz)
        
    override fun toString(): String {
        return "XCMotionZone(channel=$channel, mz='$mz', points=$points)"
    }

}
