package com.hihonor.magichome.threegrassvideo.ipcUtil

/**
 * Callback that receives a byte array together with an integer cid.
 */
interface XCDpDataInterface {
    fun onData(cid: Int, byteArray: ByteArray)
}
