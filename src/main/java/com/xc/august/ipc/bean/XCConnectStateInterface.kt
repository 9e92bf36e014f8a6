/*
 * Single-method callback interface handed a uid and a did string.
 */
package com.xc.august.ipc.bean

interface XCConnectStateInterface {
    fun connCallback(uid: String, did: String)
}
