/*
 * Receives player events keyed by did and src: playback timestamps, completion, recording
 * duration, snapshots and local playback progress.
 */
package com.hihonor.magichome.threegrassvideo.react

interface XCExtPlayerBlock {
    /**
     * 视频播放状态
     */
    fun videoPlayCallback(did: String, src:Int, ts: Long)
    /**
     * 视频播放结束
     */
    fun videoPlayComplete(did: String, src:Int)

    fun recordDuration(did: String, src:Int, recordState: Int,duration: Int)

    fun imageOut(did: String, src:Int)

    fun localVideoProgress(currentPosition:Int,duration:Int)

}
