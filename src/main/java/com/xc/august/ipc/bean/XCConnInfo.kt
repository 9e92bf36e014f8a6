/*
 * Holds one connection's down and up speed, connection time, round-trip time and type, built
 * through the companion copy function from a ConnInfo.
 */
package com.xc.august.ipc.bean

import user.ConnInfo

class XCConnInfo(val downSpeed: Long,
                 val upSpeed: Long,
                 val connTimems: Long,
                 val rtt: Long,
                 val connType: String
) {
    companion object{
        fun copy(connInfo: ConnInfo?): XCConnInfo {
            return if (connInfo == null){
                // A null source gives all numbers zero and an empty type, so callers never get
                // null back.
                XCConnInfo(0,0,0,0, "")
            }else{
                XCConnInfo(
                    connInfo.downSpeed,
                    connInfo.getUPSpeed(),
                    connInfo.connTimems,
                    connInfo.rtt,
                    connInfo.connType)
            }
        }
    }

}
