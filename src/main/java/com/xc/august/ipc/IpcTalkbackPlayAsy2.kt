/*
 * Sets up Coding's encoder from an XCAudioInfo, then returns that same info.
 */
package com.xc.august.ipc

import com.xc.august.ipc.bean.XCAudioInfo
import com.xc.august.ipc.util.Coding

internal object IpcTalkbackPlayAsy2: (XCAudioInfo) -> XCAudioInfo {
    override fun invoke(v: XCAudioInfo): XCAudioInfo {
        // If track, rate or bit is zero, encoder setup is skipped.
        if (v.track == 0 || v.rate == 0 || v.bit == 0) return v
        Coding.INSTANCE.initEncodeHandle(v.rate, v.track, v.bit, v.codec)
        return v
    }
}
