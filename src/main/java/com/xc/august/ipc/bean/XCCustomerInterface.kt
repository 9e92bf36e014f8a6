/*
 * Callback taking a did and raw body bytes, returning an XCCustom result.
 */
package com.xc.august.ipc.bean

interface XCCustomerInterface {
    fun customerCallback(did: String, body: ByteArray): XCCustom;
}
