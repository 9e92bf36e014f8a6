/*
 * Holds mutable audio parameters as integers. When callers omit them, render defaults to 0 and fps
 * to 15.
 */
package com.xc.august.ipc.bean

class XCAudioInfo(
    var code: Int,
    var codec: Int,
    var rate: Int,
    var bit: Int,
    var track: Int,
    var render: Int = 0,
    var fps: Int = 15
) {

    override fun toString(): String {
        return "XCAudioInfo(code=$code, codec=$codec, rate=$rate, bit=$bit, track=$track, render=$render, fps=$fps)"
    }


}
