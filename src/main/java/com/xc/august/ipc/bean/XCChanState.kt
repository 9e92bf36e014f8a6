/*
 * Pairs channel numbers with integer states. The chans list stays null until it is assigned.
 */
package com.xc.august.ipc.bean

class XCChanState {
    class ChanState(
        val channel: Int,
        val state: Int
    ) {
        override fun toString(): String {
            return "XCChanState(channel=$channel, state=$state)"
        }
    }

    var chans: List<ChanState>? = null
}
