/*
 * Holds one native audio encoder, set up from sample rate, bit depth and track count, with the
 * library loaded from coding-lib and one instance shared through the lazy INSTANCE.
 * initEncodeHandle rebuilds the encoder when any of those three settings changes. encodePcm and
 * convertG711ToPcm both return null while encode_handle is 0, and releaseEncode frees a nonzero
 * handle and clears the stored settings.
 */
package com.xc.august.ipc.util

/**
 *
 * 描述: 编解码
 */

class Coding {
    //采样率
    private var encode_rate = 0
    //采样bit
    private var encode_bit = 0
    //轨道
    private var encode_track = 0
    /**
     * 0无效的
     */
    private var encode_handle = 0L
    /**
     * 初始化响应编码器
     */
    @Synchronized
    private external fun initEncode(rate: Int, track: Int, bit: Int,  codec: Int)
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
     * G711转PCM
     */
    @Synchronized
    private external fun g7112Pcm(bytes: ByteArray,  codec: Int, address:Long):ByteArray

    /**
     * Returns null while encode_handle is 0. Codec PCM returns the input array itself, and other
     * codecs go through the native converter.
     */
    fun encodePcm(bytes: ByteArray, codec: Int):ByteArray?{
        return when (encode_handle) {
            0L -> {
                null
            }
            else -> {
                when (codec) {
                    C_STREAM_TYPE.PCM -> bytes
                    else -> toSpecifyType(bytes, codec, encode_handle)
                }
            }
        }
    }


    fun initEncodeHandle(rate:Int,track:Int,bit:Int,codec: Int){
        // Only rate, bit and track are compared, so calling again with the same 8000/16/1 but a
        // new codec keeps the current encoder.
        if (encode_rate != rate||encode_bit!=bit||encode_track!=track){
            releaseEncode()
            encode_rate=rate
            encode_bit=bit
            encode_track=track
            initEncode(rate,track,bit,codec)
        }
    }

    /**
     * Returns null while encode_handle is 0; otherwise it passes the bytes and codec to the native
     * G711 decoder.
     */
    fun convertG711ToPcm(bytes: ByteArray,codec: Int):ByteArray?{
        return when (encode_handle) {
            0L -> {
                null
            }
            else -> {
                g7112Pcm(bytes,codec,encode_handle)
            }
        }
    }

    /**
     * Resetting rate, bit and track to 0 makes the next initEncodeHandle call with nonzero
     * settings rebuild the encoder.
     */
    fun releaseEncode(){
        if (encode_handle!=0L){
            releaseEncodeHandle(encode_handle)
            encode_handle=0L
            encode_rate = 0
            encode_bit = 0
            encode_track = 0
        }
    }


    init {
        System.loadLibrary("coding-lib")
    }

    /**
     * INSTANCE creates one Coding on first access, using synchronized lazy initialisation.
     */
    companion object {
        val INSTANCE: Coding by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            Coding()
        }
    }
}
