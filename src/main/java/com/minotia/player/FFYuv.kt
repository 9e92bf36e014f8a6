/*
 * Receives one frame as separate Y, U and V planes, along with its pixel width and height.
 */
package com.minotia.player

interface FFYuv {
    fun callback(y: ByteArray, u: ByteArray, v: ByteArray, width: Int, height: Int)
}
