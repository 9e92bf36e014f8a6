/*
 * Callback handed a did, a fileid and a recvsize long.
 */
package com.xc.august.ipc.bean

interface XCFileReceiveInterface {
    fun fileReceiveRateCallback(did: String, fileid: Long, recvsize: Long)
}
