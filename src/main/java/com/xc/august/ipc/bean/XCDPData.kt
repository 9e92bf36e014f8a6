/*
 * Groups a list of XCData rows with flag, type, count, timestamp and interval fields, and every
 * property can be reassigned.
 */
package com.xc.august.ipc.bean

class XCDPData(var rows: List<XCData>,
               var flag_val: Int,
               var type: Int,
               var count: Int,
               var data_flag: Long,
               var timems: Long,
               var group_precount: Int,
               var interval_sec: Int,
               var diff_sec: Long,

               ){
    override fun toString(): String {
        // The printed text includes flag_map=null as fixed text, because the class has no flag_map
        // property.
        return "XCDPData(rows=$rows, flag_val=$flag_val, type=$type, count=$count, data_flag=$data_flag, flag_map=null, timems=$timems, group_precount=$group_precount, interval_sec=$interval_sec, diff_sec=$diff_sec)"
    }
}
