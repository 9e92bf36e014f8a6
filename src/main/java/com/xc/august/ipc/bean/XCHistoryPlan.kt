/*
 * Holds a nullable record_type, an enable value and an XCTimeTask array; toString lists each task,
 * or prints null when tt is null.
 */
package com.xc.august.ipc.bean

class XCHistoryPlan(var record_type: Int?,
                    var enable: Int?,
                    var tt: Array<XCTimeTask>?
){
    override fun toString(): String {
        return "XCHistoryPlan(record_type=$record_type, enable=$enable, tt=${tt?.contentToString()})"
    }
}
