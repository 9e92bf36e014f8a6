/*
 * One row: a timestamp in timems and its list of long values.
 */
package com.xc.august.ipc.bean

class XCData( var timems: Long, var vals: List<Long>) {
    override fun toString(): String {
        return "XCData(timems=$timems, vals=$vals)"
    }

}
