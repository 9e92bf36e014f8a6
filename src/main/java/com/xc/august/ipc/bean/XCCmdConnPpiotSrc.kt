/*
 * Callback that takes a did and a raw request JSON string and returns a PpiotCmdExec or null.
 */
package com.xc.august.ipc.bean

interface XCCmdConnPpiotSrc {
    fun cmdCallback(did: String, reqJson: String):PpiotCmdExec?
}
