/*
 * Function object that returns its XCAudioInfo argument unchanged.
 */
package com.xc.august.ipc

import com.xc.august.ipc.bean.XCAudioInfo

internal object IpcHistoryPlayAsy2: (XCAudioInfo) -> XCAudioInfo {
    override fun invoke(v: XCAudioInfo) = v
}
