/*
 * Groups channel, states and level with an optional XCTimeTask schedule.
 */
package com.xc.august.ipc.bean

class XCTime(
    var channel: Int,
    var states: Int,
    var tt: XCTimeTask?,
    var level: Int
)
