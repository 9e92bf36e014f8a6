/*
 * Holds one PpiotCmdExec under the field iot_cmds, with data class equality.
 */
package com.xc.august.ipc.bean

data class ExecIot(
    val iot_cmds: PpiotCmdExec
)
