/*
 * Lists codec identifiers as an IntDef. Video codecs are 1 to 4, and audio codecs are 10 and
 * above, mostly in steps of ten ending in 1, from 21 to 121.
 */
package com.xc.august.ipc.util

import androidx.annotation.IntDef

/**
 * The values are not in numeric order here or below: MPEG is 3 and MJPEG is 4, and HOT is 10,
 * outside the step-of-ten audio pattern.
 */
@IntDef(
    C_STREAM_TYPE.INVALID,
    C_STREAM_TYPE.H264,
    C_STREAM_TYPE.H265,
    C_STREAM_TYPE.MJPEG,
    C_STREAM_TYPE.MPEG,
    C_STREAM_TYPE.G711A,
    C_STREAM_TYPE.ULAW,
    C_STREAM_TYPE.OPUS,
    C_STREAM_TYPE.G711U,
    C_STREAM_TYPE.G721,
    C_STREAM_TYPE.G723,
    C_STREAM_TYPE.G726,
    C_STREAM_TYPE.SPEEX,
    C_STREAM_TYPE.AAC,
    C_STREAM_TYPE.PCM,
    C_STREAM_TYPE.HOT,
    C_STREAM_TYPE.ADPCM
)
/**
 * PCM (121) is the value that both encodePcm methods pass through unchanged, and INVALID (0) marks
 * that there is no codec.
 */
annotation class C_STREAM_TYPE {

    /**
     *
     * 描述: 本类主要表示当前视音频编码类型
     */
    companion object {
        /*
      无效
       */
        const val INVALID = 0

        /*
    视频h264
     */
        const val H264 = 1

        /*
    视频h265
     */
        const val H265 = 2

        /*
    视频 mjpeg
     */
        const val MJPEG = 4

        /*
    视频 mpeg
     */
        const val MPEG = 3

        /*
    音频 G711A
     */
        const val G711A = 21

        /*
    音频 ULAW
     */
        const val ULAW = 31

        /*
   音频 G711U
    */
        const val G711U = 41

        /*
    音频 OPUS
    */
        const val OPUS = 51

        /*
    音频 HOT
   */
        const val HOT = 10

        /*
      ADPCM
     */
        const val ADPCM = 61

        /*
  G721
   */
        const val G721 = 71

        /*
G723
*/
        const val G723 = 81

        /*
G726
 */
        const val G726 =91

        /*
        speex
         */
        const val SPEEX = 111

        /*
        aac
         */
        const val AAC = 101

        /*
      pcm
     */
        const val PCM = 121
    }
}
