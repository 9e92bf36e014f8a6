/*
 * Declares native FFmpeg operations from opengl-lib: demuxing a file, converting YUV444 to YUV420
 * between two paths, and reading a first-frame bitmap.
 */
package com.minotia.player

import android.graphics.Bitmap

/**
 *
 * 描述: 声明FFMpeg命令
 */

class FFmpegCmd{

    init {
        System.loadLibrary("opengl-lib")
    }

    external fun videoDeMuxer(srcPath: String, outPath: String): Int
    external fun yuv444ToYuv420(srcPath: String, outPath: String): Int
    external fun firstFrame(path: String): Bitmap?


}
