/*
 * Function object that calls releaseEncode on the shared Coding instance.
 */
package com.xc.august.ipc

import com.xc.august.ipc.util.Coding

internal object IpcTalkbackPauseAsy2: (Unit) -> Unit {
    override fun invoke(v: Unit) {
        Coding.INSTANCE.releaseEncode()
    }
}
