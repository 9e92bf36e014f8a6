/*
 * Callback that takes a did and a PpiotCmdExec and returns a PpiotCmdExec or null.
 */
package com.xc.august.ipc.bean

interface XCCmdConnPpiot {
    fun cmdCallback(did: String, ppiotCmdExec: PpiotCmdExec):PpiotCmdExec?
}
