/*
 * Runs AacSampler's decoder in MediaCodec's asynchronous mode, so callbacks on a dedicated
 * HandlerThread drive decoding instead of readBuffer. The input callback moves the extractor to
 * the next multiple of samplePeriod and feeds one sample. The output callback copies each decoded
 * buffer into the next dataSource slot through collectPeak. Sampling stops at end of stream, on a
 * codec error, or when dataSource is full, and release runs the teardown on the callback thread.
 */
package com.hihonor.magichome.activity.scene.select.sample.acc;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import com.hihonor.magichome.activity.scene.select.util.BytesBuffer;
import com.hihonor.magichome.utils.LogUtil;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 异步分析
 */
public class AsyncAacSampler extends AacSampler {
    /**
     *描述AsyncAacSampler对象的日志
     */
    private static final String TAG = AsyncAacSampler.class.getSimpleName();

    /**
     * 解码回调线程
     */
    public volatile HandlerThread handlerThread;

    /**
     * 解码回调处理程序
     */
    public volatile Handler handler;

    @Override
    public void createDecoder() throws IOException {
        // The callback must be set before startDecoder calls configure, as MediaCodec requires for
        // asynchronous mode. The handler delivers every callback on handlerThread.
        super.createDecoder();
        if (mediaFormat != null) {
            handlerThread = new HandlerThread("Async Acc Sampler Thread");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
            decoder.setCallback(new DecoderCallBack(), handler);
        } else {
            stop();
            LogUtil.logError(TAG, "no media format found, is a valid acc file?");
        }
    }

    /**
     * 异步解码回调
     */
    public class DecoderCallBack extends MediaCodec.Callback {
        /**
         * 已送入的帧序号与已输出的样本数
         */
        public int frameIndex, sampleCount;

        @Override
        public void onInputBufferAvailable(@NonNull MediaCodec codec, int index) {
            try {
                long sampleTime = extractor.getSampleTime();
                // Skips samples until the sample time reaches samplePeriod * frameIndex; with
                // samplePeriod 20000 and frameIndex 3, samples before 60000 are skipped. Running
                // out of samples queues an empty end-of-stream buffer, and onOutputBufferAvailable
                // later stops sampling when it sees it.
                while (sampleTime < samplePeriod * frameIndex) {
                    if (!extractor.advance()) {
                        codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        return;
                    }
                    sampleTime = extractor.getSampleTime();
                }
                frameIndex++;
                ByteBuffer inputBuffer = codec.getInputBuffer(index);
                if (null == inputBuffer) {
                    return;
                }
                // The extractor is not advanced here; the loop in the next call advances it.
                int bytesRead = extractor.readSampleData(inputBuffer, 0);
                if (bytesRead >= 0 && running.get()) {
                    codec.queueInputBuffer(index, 0, bytesRead, sampleTime, extractor.getSampleFlags());
                }
            } catch (IllegalStateException ex) {
                LogUtil.logWarn(TAG, "Media codec state exception");
            }
        }

        @Override
        public void onOutputBufferAvailable(@NonNull MediaCodec codec, int index, @NonNull MediaCodec.BufferInfo info) {
            try {
                ByteBuffer outputBuffer = codec.getOutputBuffer(index);
                if (null == outputBuffer) {
                    return;
                }
                // An end-of-stream buffer may still carry data, so that data is handled before
                // stopping. Codec-config buffers are only logged. In every branch the buffer is
                // returned to the codec.
                boolean isDecodeEnd = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                boolean isCodecConfig = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                if (isDecodeEnd) {
                    if (outputBuffer.remaining() > 0 && running.get()) {
                        handleSample(outputBuffer);
                    }
                    stop();
                } else if (!isCodecConfig && running.get()) {
                    handleSample(outputBuffer);
                } else {
                    LogUtil.logInfo(TAG, "Media codec config info.");
                }
                codec.releaseOutputBuffer(index, false);
            } catch (IllegalStateException ex) {
                LogUtil.logWarn(TAG, "Media codec state exception");
            }
        }

        public final void handleSample(ByteBuffer outputBuffer) {
            // Outputs fill dataSource slots in the order they arrive. The first output past the
            // end stops sampling, but an empty dataSource never stops it here.
            final int index = sampleCount++;
            if (index < dataSource.length()) {
                int length = outputBuffer.remaining();
                byte[] buffer = new byte[length];
                outputBuffer.get(buffer, 0, length);
                collectPeak(BytesBuffer.wrap(buffer), index, dataSource);
            } else if (dataSource.length() > 0) {
                stop();
            }
        }

        @Override
        public void onError(MediaCodec codec, MediaCodec.CodecException ex) {
            LogUtil.logError(TAG, "exception when decode in async mode");
            stop();
        }

        @Override
        public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
        }
    }

    @Override
    public void launchSampleTask(float samplePeriod) {
        LogUtil.logInfo(TAG, "start sample async");
    }

    @Override
    public void release() {
        super.release();
        LogUtil.logInfo(TAG, "stop sampler if necessary");
        if (null != handlerThread && null != handler) {
            LogUtil.logInfo(TAG, "schedule to stop");
            // Drops messages already posted to this handler and posts the teardown.
            // notifyCompletion therefore runs on the callback thread after any callback already in
            // progress, and then the looper quits.
            handler.removeCallbacksAndMessages(null);
            handler.post(() -> {
                notifyCompletion();
                handlerThread.quit();
            });
        }
        LogUtil.logInfo(TAG, "sample finished");
    }
}
