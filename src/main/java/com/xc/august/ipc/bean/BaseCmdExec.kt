/*
 * Carries a command id with optional number, string and Base64 text arguments; bytes decodes pbs
 * again on each read and is null when pbs is null.
 */
package com.xc.august.ipc.bean

import android.util.Base64

class BaseCmdExec (var cid: Int, var pint: LongArray? = null, var pstr: Array<String>? = null, var pbs: String? = null) {
    val bytes: ByteArray?
        get() = pbs?.run {
            Base64.decode(pbs, Base64.DEFAULT)
        }

    override fun toString(): String {
        return "BaseCmd(cid=$cid, pint=${pint?.contentToString()}, pstr=${pstr?.contentToString()}, pbs=$pbs)"
    }
}
