/*
 * Request holder for channel, day, paging, order, start_time, history_type and rtype values.
 */
package com.xc.august.ipc.bean

class XCHistoryDayListReq(
    var channel: Int,
    var day: Int,
    var page: Int,
    var page_size: Int,
    var order: Int,
    var start_time: Long,
    var history_type: IntArray,
    val rtype: Int,
    ) {
}
