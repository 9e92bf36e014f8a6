/*
 * A schedule of day and weekday arrays, XCTimeInfo ranges and an enable flag; toString prints
 * array contents, or null.
 */
package com.xc.august.ipc.bean

class XCTimeTask(
    var days: IntArray?,
    var week_day: IntArray?,
    var time: Array<XCTimeInfo>?,
    var enable: Int
) {
    override fun toString(): String {
        return "XCTimeTask(days=${days?.contentToString()}, week_day=${week_day?.contentToString()}, " +
                "time=${time?.contentToString()}, enable=$enable)"
    }
}
