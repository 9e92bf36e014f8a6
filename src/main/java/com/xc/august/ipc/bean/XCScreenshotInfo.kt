/*
 * Holds a format and a raw body; bodyStr Base64-encodes body on each read and gives null when body
 * is null, apart from the stored bodyBase64.
 */
package com.xc.august.ipc.bean

class XCScreenshotInfo(var format: Int?, var body: ByteArray?,var bodyBase64: String?) {
    val bodyStr: String?
        get() = body?.let { Encrypt.base64Encode(it) }
}
