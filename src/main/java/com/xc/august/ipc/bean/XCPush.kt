/*
 * Models one push message: only cid and timestamp are required, every other field defaults to
 * null, and pbsByte decodes the Base64 pbs on demand.
 */
package com.xc.august.ipc.bean

class XCPush(
    val cid: Int,
    val did: String? = null,
    val sdid: String? = null,
    val pbs: String? = null,
    val timestamp: Long,
    val topic: String? = null,
    val pint: LongArray? = null,
    val pstr: Array<String>? = null,
    val pfloat: FloatArray? = null
) {
    /**
     * 返回Base64解码后的pbs
     */
    fun pbsByte(): ByteArray? = if (pbs == null) null else Encrypt.base64Decode(pbs)

    /**
     * Arrays print their elements through contentToString, and a null did, sdid or topic shows as
     * 'null' inside quotes.
     */
    override fun toString(): String =
        "XCPush(cid=$cid, did='$did', sdid='$sdid', psb=$pbs, timestamp=$timestamp, topic='$topic', pint=${pint?.contentToString()}, pstr=${pstr?.contentToString()}, pfloat=${pfloat?.contentToString()})"
}
