/*
 * Holds a mutable rectangle given by its left-up and right-down corner coordinates, the point type
 * used in XCMotionZone.
 */
package com.xc.august.ipc.bean

class XCPoint(var leftup_x: Int,
              var leftup_y: Int,
              var rightdown_x: Int,
              var rightdown_y: Int) {
    override fun toString(): String {
        return "XCPoint(leftup_x=$leftup_x, leftup_y=$leftup_y, rightdown_x=$rightdown_x, rightdown_y=$rightdown_y)"
    }
}
