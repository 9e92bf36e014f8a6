/*
 * Wraps a native muxer handle kept in sink. initMuxer creates the handle once. write, flush and
 * setFps forward data and settings to it only while the handle is non-zero. releaseMuxer stops it
 * and sets the handle back to 0, so later calls do nothing until initMuxer runs again. Each new
 * instance loads the native library in its constructor.
 */
package com.minotia.player

import androidx.annotation.IntRange

class Muxer {
    /**
     * Native handle returned by initMux; 0 means no muxer exists, and every guarded call checks
     * for it.
     */
    private var sink: Long = 0L

    init {
        System.loadLibrary("opengl-lib")
    }

    private external fun initMux(
            path: String,
            videoType: Int,
            audioType: Int,
            audioRate: Int,
            channel: Int,
            fps: Int,
            scaleWidth: Int,
    ): Long

    private external fun createNewPath(
            path: String,
            sink: Long,
    )

    /**
     * 初始化封装器
     */
    fun initMuxer(
            path: String,
            videoType: Int,
            audioType: Int,
            audioRate: Int,
            channel: Int,
            fps: Int,
            @IntRange(from = 0, to = 10000) scaleWidth: Int = 0 // 万分比 例如5000 缩放50%
    ) {
        // A repeated initMuxer call is ignored while a handle exists, so changing the path or
        // parameters needs releaseMuxer first.
        if (sink == 0L) {
            sink = initMux(path, videoType, audioType, audioRate, channel, fps,scaleWidth)
        }
    }

    fun createNewPath(path: String) {
        createNewPath(path, sink)
    }

    private external fun stopMux(sink: Long): Int

    fun releaseMuxer(): Int {
        // Returns -1 when there was no muxer, otherwise whatever stopMux reports.
        var result = -1
        if (sink != 0L) {
            result = stopMux(sink)
            // Cleared after stopping, so a second release returns -1 instead of stopping the same
            // handle again.
            sink = 0L
        }
        return result
    }

    private external fun writeData(sink: Long, type: Int, data: ByteArray, frame: Int)

    private external fun writeDataWithTime(
            sink: Long,
            type: Int,
            data: ByteArray,
            frame: Int,
            time: Long,
    )

    private external fun flush(sink: Long, time: Long)

    /**
     * 写入视频或音频
     *
     * @param type 标识传入数据的类型
     * @param iFrame 是否关键帧，type 为 4 时固定为 1
     */
    fun write(type: Int, data: ByteArray, iFrame: Int, time: Long) {
        if (sink != 0L) {
            // Type 4 always sends a frame flag of 1; for example, write(4, data, 0, t) passes 1 to
            // native code.
            val frameType = if (type == 4) 1 else iFrame
            writeDataWithTime(sink, type, data, frameType, time)
        }
    }

    /**
     * 写入视频或音频
     *
     * @param type 标识传入数据的类型
     * @param iFrame 是否关键帧，type 为 4 时固定为 1
     */
    fun write(type: Int, data: ByteArray, iFrame: Int) {
        if (sink != 0L) {
            val frameType = if (type == 4) 1 else iFrame
            writeData(sink, type, data, frameType)
        }
    }

    fun flush(time: Long) {
        if (sink != 0L) {
            flush(sink, time)
        }
    }

    private external fun setFps(sink: Long, fps: Int)

    fun setFps(fps: Int) {
        if (sink != 0L) {
            setFps(sink, fps)
        }
    }
}
