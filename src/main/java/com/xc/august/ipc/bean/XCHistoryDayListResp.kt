/*
 * Holds a nullable total and two nullable lists, one of single recorded entries and one of
 * recorded time spans, each keyed by start_time, length and history_type.
 */
package com.xc.august.ipc.bean

class XCHistoryDayListResp(var total: Int?,
                           var historys: List<HistorysBean>?,
                           var history_range: List<HistoryRange>?
)  {
    class HistoryRange(var start_time: Long,
                       var length: Long,
                       var history_type: Int
    )
    /**
     * Here length is an Int, while in HistoryRange it is a Long.
     */
    class HistorysBean(var start_time: Long,
                       var length: Int,
                       var file_id: Long,
                       var thum_fid: Long,
                       var history_type: Int,
                       var lock: Int,
                       var channel: Int
    )
}
