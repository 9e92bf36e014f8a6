/*
 * Builds a streaming AudioTrack for 16 kHz mono 16-bit speech, tagged as voice communication. It
 * reports a chunk size to the caller through the one-element buffSize array.
 */
package com.hihonor.yoyo;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.hihonor.yoyo.utils.Logger;

public final class AudioTrackFactory {
    public static AudioTrack createAudioTrack(Bundle streamParam, @NonNull int[] buffSize) {
        // The stream type only reaches the log line below and plays no part in building the track.
        int streamType = streamParam.getInt("stream_type", 9);
        //采样率
        int  sampleRate = 16000;

        //通道数
        int channelConfig = AudioFormat.CHANNEL_OUT_MONO;

        //音频格式：表示每个采样点的位宽，android设备中常用的是16bit
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        // 获取最小buffer的大小
        int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        // Reports at most 1296 bytes, or the platform minimum when that is smaller. The track
        // below is still sized with the uncapped minBufferSize, and startPlayback does not read
        // this value.
        buffSize[0] =  Math.min(1296, minBufferSize);
        Logger.debug("AudioTrackPlayer", "createAudioTrack" + " retSize=" + buffSize[0]
                + ", buffsize=" + buffSize[0] + ",streamType=" + streamType);

        // Each call asks for a newly generated audio session id.
        return new  AudioTrack(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build(),
                new AudioFormat.Builder().setSampleRate(sampleRate)
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                        .build(),
                minBufferSize, AudioTrack.MODE_STREAM, AudioManager.AUDIO_SESSION_ID_GENERATE);
    }
}
