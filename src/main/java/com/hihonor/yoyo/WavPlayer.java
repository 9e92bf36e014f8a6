/*
 * Plays a WAV raw resource through an AudioTrack, entirely inside the constructor on the calling
 * thread. playStream reads the 44-byte header and takes the data size from it. It then starts the
 * track, streams chunks until that many bytes are written, and signals the end. The constructor
 * releases the track in its finally block, and stop halts and releases it early.
 */
package com.hihonor.yoyo;

import android.content.Context;
import android.media.AudioTrack;
import android.os.Bundle;

import androidx.annotation.RawRes;

import com.hihonor.yoyo.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public final class WavPlayer {
    public AudioTrack audioTrack;

    // 播放状态标志
    public final AtomicBoolean playing = new AtomicBoolean(false);

    public PlayEndCallback listener;

    public WavPlayer(@RawRes int resId, Context context, PlayEndCallback playEndCallback) {

        try (InputStream inputStream = context.getResources().openRawResource(resId)) {
            playStream(inputStream, playEndCallback);
        } catch (IOException e) {
            Logger.error("WavPlayer",
                    "failed to play raw res: %s", e.getLocalizedMessage());
        } finally {
            audioTrack.release();
            audioTrack = null;
        }
    }

    public void playStream(InputStream inputStream, PlayEndCallback playEndCallback) throws IOException {
        final byte[] header = new byte[44];
        if (inputStream.read(header) < header.length) {
            throw new IllegalArgumentException("wav文件头长度错误");
        }
        // The data size is the little-endian int at bytes 40 to 43 of the header. Example: bytes
        // 00 10 00 00 give 4096.
        int intrinsicLength = ((header[43] & 0xFF) << 24)
                | ((header[42] & 0xFF) << 16)
                | ((header[41] & 0xFF) << 8)
                | (header[40] & 0xFF);

        final int[] bufferSize = new int[1];
        final Bundle attributes = new Bundle();
        attributes.putInt("stream_type", Config2.sdkTier);
        audioTrack = AudioTrackFactory.createAudioTrack(attributes, bufferSize);
        audioTrack.play();  // 先启动，再边读边写入
        playing.set(true);

        // Chunks are half the buffer size that the factory reports through the one-element array.
        final byte[] buffer = new byte[bufferSize[0] / 2];
        int totalReadLength = 0;
        int readLength = 0;
        while (totalReadLength < intrinsicLength && (readLength = inputStream.read(buffer)) != -1) {
            totalReadLength += readLength;
            // 读取的有效数据超出
            if (totalReadLength > intrinsicLength) {
                int diff = totalReadLength - intrinsicLength;
                Logger.info("WavPlayer",
                        "audio real length is less than read: %d", diff);
                readLength -= diff;
            }
            audioTrack.write(buffer, 0, readLength);
        }

        audioTrack.stop();
        playing.set(false);

        // 通知播放结束
        if (listener != null) listener.onPlayEnd();
        if (playEndCallback != null) playEndCallback.onPlayEnd();
    }

    // 停止播放
    public void stop() {
        if (audioTrack == null) {
            return;
        }

        playing.set(false);  // 标记为未播放

        audioTrack.stop();  // 停止audioTrack播放

        audioTrack.release();  // 释放audioTrack资源
        audioTrack = null;
    }

    public interface PlayEndCallback {
        void onPlayEnd();
    }
}
