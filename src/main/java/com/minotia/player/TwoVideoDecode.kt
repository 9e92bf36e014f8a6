/*
 * Routes encoded frames to one of two VideoDecode instances by format. The first format seen owns
 * the main decoder, which also handles all audio calls. Any other format goes to a secondary
 * decoder that is initialized on demand. Both decoders send their YUV output through wrappers to
 * the one callback stored by setYuvCallback.
 */
package com.minotia.player

import android.util.Log

class TwoVideoDecode(load: Boolean = true) {
    private var yuv: FFYuv? = null

    private val videoDecode = VideoDecode()
    private val videoDecode2 = VideoDecode()

    private var mainVideoFormat = 0
    private var secondaryVideoFormat = 0

    /**
     * The wrappers read yuv at call time, so the callback can be set or replaced after
     * construction.
     */
    init {
        videoDecode.setYuvCallback(
            object : FFYuv {
                override fun callback(y: ByteArray, u: ByteArray, v: ByteArray, width: Int, height: Int) {
                    yuv?.callback(y, u, v, width, height)
                }
            }
        )

        videoDecode2.setYuvCallback(
            object : FFYuv {
                override fun callback(y: ByteArray, u: ByteArray, v: ByteArray, width: Int, height: Int) {
                    yuv?.callback(y, u, v, width, height)
                }
            }
        )
    }

    fun audioPause() {
        videoDecode.audioPause()
    }

    fun free() {
        videoDecode.free()
        videoDecode2.free()
    }

    fun initAudioDecode(audioFormat: Int, sampleRate: Int, bit: Int, channelCount: Int, streamType: Int = 3) {
        videoDecode.initAudioDecode(audioFormat, sampleRate, bit, channelCount, streamType)
    }

    fun initDecode(format: Int) {
        // A format of 0 means no main decoder is set yet. Repeating the main format does nothing,
        // and any other format re-initializes the secondary decoder.
        if (mainVideoFormat == 0) {
            mainVideoFormat = format
            videoDecode.initDecode(format)
        } else if (mainVideoFormat != format) {
            secondaryVideoFormat = format
            videoDecode2.initDecode(format)
            Log.e("msg", "initDecode 初始化 副解码器")
        }
    }

    fun playAudioFrame(frame: ByteArray) {
        videoDecode.audioDecode(frame)
    }

    fun playVideoFrameCodec(frame: ByteArray, videoFormat: Int) {
        if (mainVideoFormat == videoFormat) {
            videoDecode.decode(frame)
        } else {
            // The secondary decoder is initialized only on the first non-main frame. Later
            // non-main frames of any format go to it as they are: with main 1, frames of 2
            // initialize it, and frames of 3 are then decoded by it too.
            if (secondaryVideoFormat == 0) {
                secondaryVideoFormat = videoFormat
                Log.e("msg", "playVideoFrameCodec 初始化 副解码器")
                videoDecode2.initDecode(videoFormat)
            }
            videoDecode2.decode(frame)
        }
    }

    fun setYuvCallback(ffYuv: FFYuv) {
        yuv = ffYuv
    }
}
