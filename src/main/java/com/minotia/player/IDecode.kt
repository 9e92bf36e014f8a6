/*
 * Declares a decoder contract covering video and audio setup, decode overloads, an FFYuv output
 * callback, audio pause and release.
 */
package com.minotia.player

interface IDecode {
    fun initDecode(format:Int)

    fun setYuvCallback(ffYuv: FFYuv)
    fun decode(bytes:ByteArray)
    fun decode(bytes:ByteArray,keyframe:Int)
    fun decode(bytes:ByteArray,channel:Int, format:Int)
    fun initAudioDecode(audioFormat:Int,sampleRate:Int,bit:Int,channelCount:Int,streamType:Int=3)
    fun audioPause()
    fun audioDecode(bytes: ByteArray)
    fun free()
}
