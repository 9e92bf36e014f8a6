/*
 * Callback contract through which decoded audio PCM bytes reach a listener.
 */
package com.minotia.player

interface PcmCallInterface {
    /**
     * 音频PCM数据信息返回
     */
    fun pcmCallback(pcm: ByteArray)
}
