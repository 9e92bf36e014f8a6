/*
 * Samples an audio file one frame at a time: MediaExtractor seeks to each frame and a synchronous
 * MediaCodec decodes it. initialize must run first, because setupExtractor records the audio
 * format and createDecoder builds a decoder for that format's MIME type. prepare then configures
 * and starts the decoder. Each readBuffer call seeks to frameIndex * timeRateBySamplePeriod, feeds
 * one compressed sample and returns whatever output arrives within 10 ms. notifyCompletion stops
 * the decoder and releases the extractor.
 */
package com.hihonor.magichome.activity.scene.select.sample.acc;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.hihonor.magichome.activity.scene.select.sample.AudioFileSampler;
import com.hihonor.magichome.activity.scene.select.util.BytesBuffer;
import com.hihonor.magichome.utils.LogUtil;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * aacSampler, use {@link MediaExtractor} and {@link MediaCodec}
 */
public class AacSampler extends AudioFileSampler {
    private static final String TAG = AacSampler.class.getSimpleName();

    /**
     * 音频数据提取器
     */
    public MediaExtractor extractor;

    /**
     * 音频解码器
     */
    public MediaCodec decoder;

    /**
     * 音轨格式
     */
    public MediaFormat mediaFormat;

    /**
     * 解码输出缓冲信息
     */
    public MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    @Override
    public void prepare() {
        if (running.get()) {
            startDecoder();
        }
    }

    /**
     * 获取媒体格式的时长
     *
     * @param filePath 文件路径
     * @return 时长，未知时为-1
     */
    @Override
    public long getDuration(String filePath) {
        // Reads the format found by setupExtractor and ignores filePath. It returns -1 before
        // initialize or when the track has no duration.
        if (mediaFormat != null && mediaFormat.containsKey(MediaFormat.KEY_DURATION)) {
            return mediaFormat.getLong(MediaFormat.KEY_DURATION);
        } else {
            return -1;
        }
    }

    @Override
    public void initialize(float samplePeriod) {
        this.samplePeriod = samplePeriod;
        try {
            setupExtractor();
            createDecoder();
        } catch (IOException e) {
            LogUtil.logError(TAG, "Prepare decoder failed ");
            stop();
        }
    }

    @Override
    public BytesBuffer readBuffer(float timeRateBySamplePeriod, int frameIndex) {
        // The int cast truncates the target time: frame 3 at 25000.5 gives 75001. Nothing is
        // drained if feeding fails.
        if (feedInput((int) (frameIndex * timeRateBySamplePeriod))) {
            return drainOutput();
        } else {
            return BytesBuffer.EMPTY;
        }
    }

    /**
     * 创建解码器
     *
     * @throws IOException 导致触发io异常
     */
    public void createDecoder() throws IOException {
        // Without an audio format there is no MIME type to choose a decoder from, so decoder stays
        // null.
        if (mediaFormat != null) {
            decoder = MediaCodec.createDecoderByType(mediaFormat.getString(MediaFormat.KEY_MIME));
        } else {
            LogUtil.logError(TAG, "none audio format for decoder exist, exit.");
            stop();
        }
    }

    /**
     * 设置提取程序
     *
     * @throws IOException 导致触发io异常
     */
    public void setupExtractor() throws IOException {
        extractor = new MediaExtractor();
        extractor.setDataSource(filePath);
        int trackCount = extractor.getTrackCount();
        // Every track whose MIME starts with "audio" is selected, and mediaFormat keeps the format
        // of the last such track.
        for (int i = 0; i < trackCount; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("audio")) {
                mediaFormat = format;
                if (format.containsKey(MediaFormat.KEY_PCM_ENCODING)) {
                    bytesPerSample = format.getInteger(MediaFormat.KEY_PCM_ENCODING);
                }
                if (format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                    channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                }
                sampleRate = mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                extractor.selectTrack(i);
            }
        }
    }

    /**
     * 跳转到目标时间并向解码器送入一帧数据
     *
     * @param targetTimeStamp 目标时间戳
     * @return 是否成功送入数据
     */
    public final boolean feedInput(long targetTimeStamp) {
        // A timeout of -1 blocks until an input buffer is free.
        int dequeueInputIndex = decoder.dequeueInputBuffer(-1);
        if (dequeueInputIndex < 0) {
            stop();
            return false;
        }
        ByteBuffer inputBuffer = decoder.getInputBuffer(dequeueInputIndex);
        ((Buffer) inputBuffer).clear();
        // Each read seeks again, so a call does not depend on where the last one left off. A sync
        // sample closest to the target may lie before or after it.
        extractor.seekTo(targetTimeStamp, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        int sampleSize = extractor.readSampleData(inputBuffer, 0);
        // A negative size means no sample is left at this position, which ends sampling. Otherwise
        // the sample is queued with presentation time 0 and no flags.
        if (sampleSize < 0) {
            stop();
            return false;
        } else {
            decoder.queueInputBuffer(dequeueInputIndex, 0, sampleSize, 0, 0);
            extractor.advance();
        }
        return true;
    }

    public final BytesBuffer drainOutput() {
        // Waits at most 10,000 microseconds. On a timeout or an info code the index is negative,
        // buffer stays null, and null is wrapped.
        int dequeueOutputBuffer = decoder.dequeueOutputBuffer(bufferInfo, 10000);
        byte[] buffer = null;
        if (dequeueOutputBuffer >= 0) {
            ByteBuffer outputBuffer = decoder.getOutputBuffer(dequeueOutputBuffer);
            // Copies bufferInfo.size bytes before the buffer goes back to the codec, because the
            // codec reuses the buffer once it is released. The index from the second dequeue is
            // discarded.
            buffer = new byte[bufferInfo.size];
            outputBuffer.get(buffer);
            ((Buffer) outputBuffer).clear();
            decoder.releaseOutputBuffer(dequeueOutputBuffer, false);
            // 再次出队，结果不使用
            decoder.dequeueOutputBuffer(bufferInfo, 10000);
        }
        return BytesBuffer.wrap(buffer);
    }

    /**
     * 配置并启动解码器
     */
    public void startDecoder() {
        if (null == decoder || null == mediaFormat) {
            LogUtil.logError(TAG, "prepare decoder failed");
            stop();
            return;
        }
        // No surface and no crypto are set, so output stays in ByteBuffers for drainOutput to
        // read.
        decoder.configure(mediaFormat, null, null, 0);
        decoder.start();
    }

    @Override
    public void notifyCompletion() {
        super.notifyCompletion();
        try {
            // The inner try only guards decoder.stop(). The outer finally still releases the
            // extractor if stop() throws anything else.
            try {
                if (null != decoder) {
                    decoder.stop();
                }
            } catch (IllegalStateException ex) {
                LogUtil.logError(TAG, "close decoder exception");
            }
        } finally {
            if (null != extractor) {
                try {
                    extractor.release();
                } catch (IllegalStateException ex) {
                    LogUtil.logError(TAG, "close extractor exception");
                }
            }
        }
    }
}
