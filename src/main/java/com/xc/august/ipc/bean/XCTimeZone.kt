/*
 * Data holder for the DST flag, current time, zone name and offset, all nullable.
 */
package com.xc.august.ipc.bean

data class XCTimeZone(
    var dst: Boolean?,
    var nowTime: Long?,
    var timeZone: String?,
    var offset: Int?
)
