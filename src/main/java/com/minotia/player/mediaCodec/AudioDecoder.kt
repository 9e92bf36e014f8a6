/*
 * Plays a device's AAC audio. prepare builds a MediaCodec decoder and an AudioTrack that is
 * already playing. decode feeds one frame and writes every PCM buffer that is ready at that moment
 * to the track. stopAudio releases both. prepare must run first; until it succeeds, or after
 * stopAudio, decode drops frames.
 */
package com.minotia.player.mediaCodec

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.util.Log

/**
 * 硬解码播放设备音频：MediaCodec把AAC帧解成PCM，AudioTrack播放
 *
 * @param audioFormat 设备的音频编码
 * @param sampleRate 采样率
 * @param channelCount 声道数
 * @param deep 位深
 */
class AudioDecoder(
  private val audioFormat: Int,
  private val sampleRate: Int,
  private val channelCount: Int,
  private val deep: Int,
) {
  private var codec: MediaCodec? = null
  private var audioTrack: AudioTrack? = null
  private val info = MediaCodec.BufferInfo()

  fun prepare() {
    try {
      val format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channelCount)
      format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
      // Each frame is expected to carry its own ADTS header, so no codec-specific data is set on
      // the format.
      format.setInteger(MediaFormat.KEY_IS_ADTS, 1)
      codec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_AUDIO_AAC).apply {
        configure(format, null, null, 0)
        start()
      }
      // Only a count of 2 gives stereo and any other count plays as mono; likewise only a depth of
      // 8 gives 8-bit PCM and any other depth gives 16-bit.
      val channelMask = if (channelCount == 2) AudioFormat.CHANNEL_OUT_STEREO else AudioFormat.CHANNEL_OUT_MONO
      val encoding = if (deep == 8) AudioFormat.ENCODING_PCM_8BIT else AudioFormat.ENCODING_PCM_16BIT
      // getMinBufferSize returns a negative error code for settings it does not support; the
      // builder below raises any size under 1024 bytes to 1024.
      val bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelMask, encoding)
      audioTrack = AudioTrack.Builder()
        .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build())
        .setAudioFormat(AudioFormat.Builder().setSampleRate(sampleRate).setChannelMask(channelMask).setEncoding(encoding).build())
        .setBufferSizeInBytes(bufferSize.coerceAtLeast(1024))
        .build()
        .apply { play() }
    } catch (e: Exception) {
      Log.e(TAG, "prepare audio decoder (format $audioFormat) failed: ${e.message}")
      // Releases whatever was built before the failure, so decode then finds no codec and returns
      // at once.
      stopAudio()
    }
  }

  /**
   * 送入一帧，并播放已解出的PCM
   */
  fun decode(frame: ByteArray) {
    val decoder = codec ?: return
    try {
      // Waits up to 10 ms for a free input buffer. If none comes, this frame is dropped, but
      // output that is already ready is still drained below.
      val inIndex = decoder.dequeueInputBuffer(TIMEOUT_US)
      if (inIndex >= 0) {
        decoder.getInputBuffer(inIndex)?.apply {
          clear()
          put(frame)
        }
        // The presentation time is in microseconds, taken from the clock when the frame is
        // submitted.
        decoder.queueInputBuffer(inIndex, 0, frame.size, System.nanoTime() / 1000, 0)
      }
      var outIndex = decoder.dequeueOutputBuffer(info, TIMEOUT_US)
      // Drains every ready output buffer. A negative index, such as try-again-later or a format
      // change, ends the loop until the next frame.
      while (outIndex >= 0) {
        val pcm = ByteArray(info.size)
        decoder.getOutputBuffer(outIndex)?.get(pcm)
        audioTrack?.write(pcm, 0, pcm.size)
        // The buffer is released only after its bytes have been copied out and written, since the
        // codec reuses it.
        decoder.releaseOutputBuffer(outIndex, false)
        outIndex = decoder.dequeueOutputBuffer(info, TIMEOUT_US)
      }
    } catch (e: IllegalStateException) {
      Log.e(TAG, "decode audio failed: ${e.message}")
    }
  }

  fun stopAudio() {
    try {
      codec?.stop()
    } catch (e: IllegalStateException) {
      Log.e(TAG, "stop audio decoder failed: ${e.message}")
    }
    codec?.release()
    codec = null
    audioTrack?.apply {
      // stop throws IllegalStateException on a track that never initialized, so only an
      // initialized track is stopped; release runs either way.
      if (state == AudioTrack.STATE_INITIALIZED) {
        stop()
      }
      release()
    }
    audioTrack = null
  }

  companion object {
    private const val TAG = "AudioDecoder"
    private const val TIMEOUT_US = 10_000L
  }
}
