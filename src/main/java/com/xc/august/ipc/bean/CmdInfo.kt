/*
 * Serializable value pairing a class_code string with its list of command numbers.
 */
package com.xc.august.ipc.bean

import java.io.Serializable

data class CmdInfo(val class_code: String, val cmds: List<Int>):Serializable
