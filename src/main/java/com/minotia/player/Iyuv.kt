/*
 * Callback receiving one YUV frame's bytes with its width and height.
 */
package com.minotia.player

/**
 * 设置yuv回调函数
 */
interface Iyuv {
    fun callback(yuv: ByteArray?, width: Int, height: Int)
}
