/*
 * Callback receiving a did, a fileId, an offsfileCallbacket value and body bytes.
 */
package com.xc.august.ipc.bean

interface XCFileInterface {
    fun fileCallback(did: String, fileId: Long, offsfileCallbacket: Long, body: ByteArray)
}
