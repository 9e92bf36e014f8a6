package com.xc.august.ipc.bean

/**
 * The answer of the device to a video play request: result code, stream format (a C_STREAM_TYPE
 * code), frame rate, quality level and render mode.
 */
class XCVideoInfo(
    var code: Int,
    var format: Int,
    var fps: Int,
    var qos: Int,
    var render: Int
) {

    override fun toString(): String {
        return "XCVideoInfo(code=$code, format=$format, fps=$fps, qos=$qos, render=$render)"
    }
}
