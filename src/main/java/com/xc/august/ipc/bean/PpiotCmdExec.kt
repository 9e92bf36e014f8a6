/*
 * Bundles an array of BaseCmdExec with did, sdid, t, a sequence number, a timestamp and an ans
 * flag. The companion factory builds the common case of a single command.
 */
package com.xc.august.ipc.bean

import java.util.Arrays

class PpiotCmdExec(
    var t: Int,
    var did: String,
    var sdid: String,
    var cmds: Array<BaseCmdExec>,
    var seq: Int,
    var timestamp: Long,
    var ans: Boolean = false
) {
    /**
     * Arrays.toString lists each command's own text rather than the array's identity.
     */
    override fun toString(): String {
        return "PpiotCmd(t=$t, did='$did', sdid='$sdid', cmds=${Arrays.toString(cmds)}, seq=$seq, timestamp=$timestamp, ans=$ans)"
    }

    companion object {
        fun createPpiot(
            cmdExec: BaseCmdExec, did: String, sdid: String = "", ans: Boolean = false
        ): PpiotCmdExec {
            // Sets t to 0 and seq to 1 and stamps the current wall-clock milliseconds. sdid
            // defaults to an empty string and ans to false.
            return PpiotCmdExec(0, did, sdid, arrayOf(cmdExec), 1, System.currentTimeMillis(), ans)
        }
    }
}
