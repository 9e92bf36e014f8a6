/*
 * Pairs a nullable total with a nullable day array; toString prints the array's elements through
 * contentToString, or null.
 */
package com.xc.august.ipc.bean

class XCHistoryDays(var total: Int?,
                    var days: IntArray?
) {
    override fun toString(): String {
        return "XCHistoryDays(total=$total, days=${days?.contentToString()})"
    }
}
