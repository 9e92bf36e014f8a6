/*
 * Sends a pan-tilt command code to this player's device, using an IPC connection taken from, or
 * added to, the shared pool.
 */
package com.hihonor.magichome.threegrassvideo.react.player

import com.hihonor.magichome.threegrassvideo.ipcUtil.XCConnectPool
import com.xc.august.ipc.bean.XCPtzInfo

/**
 * 雲台控制
 */
suspend fun XCReactBasePlayer.ptzControl(ptz: Int) {
    XCConnectPool.getInstance().getOrCreateIpc(did)
        .ptzCtrl(0, XCPtzInfo(ptz, 0, 0))
}
