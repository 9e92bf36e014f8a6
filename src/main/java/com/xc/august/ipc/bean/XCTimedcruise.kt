/*
 * Holds a required XCTimeTask with channel (default 0), states, mode and interval; toString
 * includes the task's own toString.
 */
package com.xc.august.ipc.bean

class XCTimedcruise(
    var channel: Int = 0,
    var states: Int,
    var mode: Int,
    var tt: XCTimeTask,
    var interval: Int
) {
    override fun toString(): String {
        return "XCTimedcruise(channel=$channel, states=$states, mode=$mode, tt=$tt, interval=$interval)"
    }
}
