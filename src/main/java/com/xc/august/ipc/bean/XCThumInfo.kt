/*
 * Holds a thumbnail id with raw and Base64 bytes; thumBodyStr re-encodes thumBody on each read, or
 * gives null.
 */
package com.xc.august.ipc.bean

data class XCThumInfo(
    var thumFid: Long?,
    var thumBody: ByteArray?,
    var thumBodyBase64: String?
) {
    val thumBodyStr: String?
        get() {
            val thumBody = this.thumBody
            return if (null != thumBody) Encrypt.base64Encode(thumBody) else null
        }

}
