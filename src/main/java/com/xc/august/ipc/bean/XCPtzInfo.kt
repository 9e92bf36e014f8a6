/*
 * Carries a func_code and two Int parameters, all mutable, with a toString that prints them.
 */
package com.xc.august.ipc.bean

class XCPtzInfo(var func_code: Int,var para1: Int,var para2: Int) {
    override fun toString(): String {
        return "XCPtzInfo(func_code=$func_code, para1=$para1, para2=$para2)"
    }
}
