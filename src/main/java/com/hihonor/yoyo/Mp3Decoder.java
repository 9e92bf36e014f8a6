/*
 * Decodes a stream of MP3 bytes to PCM with an asynchronous MediaCodec. The input callback reads
 * compressed bytes from streamContainer, and the output callback copies decoded PCM out and hands
 * it to the sink, which is cast to AudioTrackPlayer. initialize must run before any decoding;
 * release closes the stream buffer and then the codec. The static decoderLock guards codec for
 * every instance, so initialize, release and the input callback never overlap.
 */
package com.hihonor.yoyo;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.hihonor.yoyo.utils.Logger;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public final class Mp3Decoder {

    public final CodecCallback callback = new CodecCallback();
    public MediaCodec codec;
    public final AudioSink sink;

    public final AudioStreamBuffer streamContainer = new AudioStreamBuffer();
    /**
     * Scratch array of 432 bytes, the most that one input buffer is filled with per callback.
     */
    public final byte[] readBuffer = new byte[12 * 36];
    /**
     * 144-byte filler: the four header bytes set in the static block, followed by zeros, queued
     * when no stream data is ready.
     */
    public static final byte[] muteFrame = new byte[12 * 12];
    public static final Object decoderLock = new Object();

    static {
        byte[] mp3HeaderHex = {-1, -13, 72, -60};
        Arrays.fill(muteFrame, (byte) 0);
        System.arraycopy(mp3HeaderHex, 0, muteFrame, 0, 4);
    }

    public void initialize() {
        Logger.info("Mp3Decoder", "initialize mp3 decoder");
        // Expected input is 16000 Hz mono MP3 at 64000 bits per second.
        MediaFormat mediaFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_MPEG, 16000, 1);
        mediaFormat.setLong(MediaFormat.KEY_BIT_RATE, 64000);
        synchronized (decoderLock) {
            try {
                codec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_AUDIO_MPEG);
                codec.configure(mediaFormat, null, null, 0);
                // Setting a callback puts the codec in asynchronous mode, so input and output
                // requests arrive through CodecCallback.
                codec.setCallback(callback);
                long start = System.currentTimeMillis();
                codec.start();
                Logger.debug("Mp3Decoder", "init decoder end, cost " + (System.currentTimeMillis() - start));
            } catch (IOException e) {
                Logger.error("Mp3Decoder", "MediaCodec init error");
            } catch (IllegalStateException e) {
                Logger.error("Mp3Decoder", "initializeDecoder IllegalStateException");
            }
        }

    }

    public Mp3Decoder(AudioSink sink) {
        this.sink = sink;
    }

    /**
     * Copies up to min(432, space left in byteBuffer) bytes from streamContainer through
     * readBuffer. Only a positive count is copied into byteBuffer, and the count is returned
     * either way.
     */
    public static int fillBuffer(Mp3Decoder client, ByteBuffer byteBuffer) {
        int read;
        int intSize = Math.min(12 * 36, byteBuffer.remaining());
        read = client.streamContainer.getBytes(client.readBuffer, 0, intSize);
        if (read > 0) {
            byteBuffer.put(client.readBuffer, 0, read);
        }
        return read;
    }

    public void release() {
        Logger.info("Mp3Decoder", "release");
        // The stream buffer is released outside the lock first. The codec is then nulled under the
        // lock, so a later input callback sees null and returns.
        streamContainer.release();
        synchronized (decoderLock) {
            if (codec == null) {
                return;
            }
            try {
                codec.stop();
                codec.release();
                codec = null;
            } catch (IllegalStateException e) {
                Logger.error("Mp3Decoder", "release decoder IllegalStateException");
            }
        }
    }

    public final class CodecCallback extends MediaCodec.Callback {
        @Override
        public void onInputBufferAvailable(@NotNull MediaCodec mediaCodec, int index) {
            try {
                synchronized (decoderLock) {
                    if (codec == null) {
                        Logger.error("Mp3Decoder", "onInputBufferAvailable decoder is null");
                        return;
                    }
                    ByteBuffer inputBuffer = mediaCodec.getInputBuffer(index);
                    if (inputBuffer == null) {
                        Logger.error("Mp3Decoder", "onInputBufferAvailable inputBuffer is null");
                        return;
                    }
                    int length = fillBuffer(Mp3Decoder.this, inputBuffer);
                    // flip sets the limit to the bytes just written, so the queued length matches
                    // the data.
                    inputBuffer.flip();
                    if (length > 0) {
                        mediaCodec.queueInputBuffer(index, 0, length, -1, 0);
                    } else if (streamContainer.isFinished()) {
                        mediaCodec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        Logger.info("Mp3Decoder", "download end time = " + System.currentTimeMillis());
                    } else {
                        Logger.info("Mp3Decoder", "no available data, queue buffer with mute data: index=%d", index);
                        inputBuffer.clear();
                        inputBuffer.put(muteFrame, 0, muteFrame.length);
                        inputBuffer.flip();
                        mediaCodec.queueInputBuffer(index, 0, muteFrame.length, -1, 0);
                    }
                }
            } catch (IllegalStateException e) {
                Logger.error("Mp3Decoder", "onInputBufferAvailable IllegalStateException");
            }
        }

        @Override
        public void onOutputBufferAvailable(@NotNull MediaCodec mediaCodec, int index, @NotNull MediaCodec.BufferInfo bufferInfo) {
            // Flags are compared for equality, so only a buffer flagged with end-of-stream alone
            // is treated as the end.
            if (bufferInfo.flags == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
                Logger.info("Mp3Decoder", "end of stream");
                ((AudioTrackPlayer) sink).onFinished();
            } else {
                try {
                    ByteBuffer outputBuffer = mediaCodec.getOutputBuffer(index); // 获取解码后的音频数据
                    if (outputBuffer == null) {
                        return;
                    }
                    if (bufferInfo.size > 0) {
                        // PCM is copied out before releaseOutputBuffer returns the buffer to the
                        // codec, so the sink receives a copy the codec cannot overwrite.
                        byte[] bytes = new byte[bufferInfo.size];
                        outputBuffer.get(bytes);
                        outputBuffer.clear();

                        mediaCodec.releaseOutputBuffer(index, false);
                        if (sink != null) {
                            ((AudioTrackPlayer) sink).onFeed(bytes);
                        }
                    }
                } catch (IllegalStateException e) {
                    Logger.error("Mp3Decoder", "onOutputBufferAvailable IllegalStateException");
                }
            }
        }

        @Override
        public void onError(@NotNull MediaCodec mediaCodec, @NotNull MediaCodec.CodecException e) {
            Logger.error("Mp3Decoder", "CodecCallback onError", e.getErrorCode());
        }

        @Override
        public void onOutputFormatChanged(@NotNull MediaCodec mediaCodec, @NotNull MediaFormat mediaFormat) {
            Logger.debug("Mp3Decoder", "mOutputMediaFormat "+ mediaFormat);
        }
    }

    public interface AudioSink {
        void onFeed(byte[] data);
    }
}
