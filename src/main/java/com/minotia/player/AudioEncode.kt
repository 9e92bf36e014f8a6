/*
 * Wraps a native audio encoder held as a Long handle. initEncodeHandle creates it only while the
 * handle is 0, encodePcm converts PCM bytes with it, and releaseEncode frees it and resets the
 * handle to 0 so that it can be created again.
 */
package com.minotia.player

class AudioEncode {
    init {
        System.loadLibrary("opengl-lib")
    }
    private var encodeAddr:Long= 0L
    private val PCM=121


    /**
     * 初始化响应编码器
     */
    @Synchronized
    private external fun initEncode(rate: Int, track: Int, bit: Int,  codec: Int): Long
    /**
     * 指定编码方式
     */
    @Synchronized
    private external fun toSpecifyType(bytes: ByteArray,  codec: Int, handleAddress:Long): ByteArray
    /**
     * 释放编码器
     */
    @Synchronized
    private external fun releaseEncodeHandle(address:Long)

    /**
     * Returns null until initEncodeHandle has stored a nonzero handle. Codec 121 (PCM) hands back
     * the same array without a native call.
     */
    fun encodePcm(bytes: ByteArray, codec: Int):ByteArray?{
        return when (encodeAddr) {
            0L -> {
                null
            }
            else -> {
                when (codec) {
                    PCM -> bytes
                    else -> toSpecifyType(bytes, codec, encodeAddr)
                }
            }
        }
    }


    fun initEncodeHandle(rate:Int,track:Int,bit:Int,codec: Int){
        if (encodeAddr==0L){
            encodeAddr=initEncode(rate,track,bit,codec)
        }
    }

    fun releaseEncode(){
        if (encodeAddr!=0L){
            releaseEncodeHandle(encodeAddr)
            encodeAddr=0L
        }
    }


}
