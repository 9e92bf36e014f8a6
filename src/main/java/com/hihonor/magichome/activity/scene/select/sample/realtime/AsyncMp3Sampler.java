/*
 * Turns a compressed audio track into peak values by decoding it with MediaCodec in asynchronous
 * mode on its own HandlerThread. createDecoder starts the thread and attaches the callback. The
 * callback feeds the codec one compressed frame per sample period, and each decoded output buffer
 * becomes one sample through deliverBuffer and collectPeak. stop is called at end of stream, on a
 * codec error, or once the index passes a non-empty data source. release schedules the final
 * completion on the decode thread.
 */
package com.hihonor.magichome.activity.scene.select.sample.realtime;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import com.hihonor.magichome.activity.scene.select.sample.acc.AacSampler;
import com.hihonor.magichome.activity.scene.select.util.BytesBuffer;
import com.hihonor.magichome.utils.LogUtil;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Random;

public class AsyncMp3Sampler extends AacSampler {

    private static final String TAG = "AsyncMp3Sampler";

    public volatile Handler decodeHandler;

    public volatile HandlerThread decodeThread;

    public final Random random2 = new Random();

    @Override
    public void release() {
        super.release();
        LogUtil.logInfo(TAG, "stop sampler if necessary");
        if (decodeThread != null && decodeHandler != null) {
            LogUtil.logInfo(TAG, "schedule to stop");
            // Clears anything pending on this handler, then queues stopDecoding so that
            // notifyCompletion and quitting the looper run on the decode thread itself.
            decodeHandler.removeCallbacksAndMessages(null);
            decodeHandler.post(this::stopDecoding);
        }
        LogUtil.logInfo(TAG, "sample finished");
    }

    @Override
    public void collectPeak(BytesBuffer buffer, int index, AtomicArrayDataSource source) {
        if (source == null) {
            return;
        }

        // 空buffer时使用0作为采样点
        if (buffer == null || buffer.getLength() == 0) {
            source.setValue(index, 0);
            return;
        }

        // The peak starts at 0, so negative samples never raise it, and a bytesPerSample other
        // than 1, 2 or 3 leaves the value at 0.
        int max = 0;
        int len = buffer.getLength();
        int limit = buffer.getStart() + buffer.getLength();
        byte[] bytes = buffer.getBytes();
        switch (bytesPerSample) {
            case 1:
                // 8-bit samples are read unsigned, from 0 to 255.
                for (int i = 0; i < len; i++) {
                    short current = (short) (bytes[buffer.getStart() + i] & 0xFF);
                    if (max < current) {
                        max = current;
                    }
                }
                break;
            case 2:
                for (int i = 0; i < len; i++) {
                    // Little-endian 16-bit samples; the loop stops at the first sample whose two
                    // bytes are not both before limit, so len bytes yield at most len / 2 samples.
                    int idx = buffer.getStart() + i * 2 + 0;
                    if (idx + 1 >= limit || idx >= limit) {
                        break;
                    }
                    short b0 = (short) (bytes[idx] & 0xFF);
                    short b1 = (short) (bytes[idx + 1] << 8);
                    short current = (short) (b0 | b1);
                    if (max < current) {
                        max = current;
                    }
                }
                break;
            case 3:
                for (int i = 0; i < len; i++) {
                    int idx = buffer.getStart() + i * 3;
                    // Stops at the first sample that does not have all three bytes before limit.
                    if (idx + 1 >= limit || idx >= limit || idx + 2 >= limit) {
                        break;
                    }
                    // only the upper two bytes of each 24-bit sample are used
                    short b1 = (short) (bytes[idx + 1] & 0xFF);
                    short b2 = (short) (bytes[idx + 2] << 8);
                    short current = (short) (b1 | b2);
                    if (max < current) {
                        max = current;
                    }
                }
                break;
        }

        // The peak is scaled by three random floats in [0, 1); a peak of 1000 with each float at
        // 0.5 gives 125.
        int v =
                (int)
                        (
                                Math.abs(max)
                                        * random2.nextFloat()
                                        * random2.nextFloat()
                                        * random2.nextFloat());

        source.setValue(index, v);
    }

    @Override
    public void launchSampleTask(float samplePeriod) {
        LogUtil.logInfo(TAG, "start sample async");
        // the real work is done by decoder callbacks
    }

    @Override
    public void createDecoder() throws IOException {
        super.createDecoder();
        // Without a media format, no decode thread is started and sampling stops.
        if (mediaFormat != null) {
            decodeThread = new HandlerThread("Async Acc Sampler Thread");
            decodeThread.start();
            decodeHandler = new Handler(decodeThread.getLooper());
            decoder.setCallback(new DecoderCallBack(), decodeHandler);
        } else {
            stop();
            LogUtil.logError(TAG, "no media format found, is a valid acc file?");
        }
    }

    private void stopDecoding() {
        notifyCompletion();
        decodeThread.quit();
    }

    public class DecoderCallBack extends MediaCodec.Callback {

        /**
         * Count of compressed frames queued so far; it sets the next time threshold in
         * onInputBufferAvailable.
         */
        public int inputFrames;

        public int sampleIndex;

        @Override
        public void onInputBufferAvailable(@NonNull MediaCodec codec, int index) {
            try {
                long sampleTime = extractor.getSampleTime();
                // Extractor frames are skipped until the sample time reaches samplePeriod *
                // inputFrames, so each period gets one frame; with samplePeriod 50000 and
                // inputFrames 3, frames before 150000 are dropped. When the extractor runs out, an
                // empty end-of-stream buffer is queued.
                while (sampleTime < samplePeriod * inputFrames) {
                    if (extractor.advance()) {
                        sampleTime = extractor.getSampleTime();
                    } else {
                        codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        return;
                    }
                }

                inputFrames++;
                ByteBuffer buffer = codec.getInputBuffer(index);
                if (buffer == null) {
                    return;
                }
                int size = extractor.readSampleData(buffer, 0);
                if (size >= 0 && running.get()) {
                    codec.queueInputBuffer(index, 0, size, sampleTime, extractor.getSampleFlags());
                }
            } catch (IllegalStateException e) {
                LogUtil.logWarn(TAG, "Media codec state exception");
            }
        }

        @Override
        public void onOutputBufferAvailable(@NonNull MediaCodec codec, int index, @NonNull MediaCodec.BufferInfo info) {
            try {
                ByteBuffer buffer = codec.getOutputBuffer(index);
                if (null == buffer) {
                    return;
                }

                // At end of stream any remaining bytes are delivered and sampling stops. Codec
                // config data, and output that arrives after stopping, are logged and dropped.
                boolean eos = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                boolean isCodecConfig = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;

                if (eos) {
                    if (buffer.remaining() > 0 && running.get()) {
                        deliverBuffer(buffer);
                    }
                    stop();
                } else if (isCodecConfig || !running.get()) {
                    LogUtil.logInfo(TAG, "Media codec config info.");
                } else {
                    deliverBuffer(buffer);
                }

                // Each non-null output buffer goes back to the codec, whichever branch ran above.
                codec.releaseOutputBuffer(index, false);
            } catch (IllegalStateException e) {
                LogUtil.logWarn(TAG, "Media codec state exception");
            }
        }

        @Override
        public void onError(MediaCodec codec, @NonNull MediaCodec.CodecException e) {
            LogUtil.logError(TAG, "exception when decode in async mode");
            stop();
        }

        @Override
        public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
        }

        public final void deliverBuffer(ByteBuffer buffer) {
            // Each decoded buffer takes the next index. Once the index reaches the data-source
            // length, a non-empty source stops sampling and an empty one keeps discarding buffers.
            int index = sampleIndex++;
            if (index < dataSource.length()) {
                byte[] bytes = new byte[buffer.remaining()];
                buffer.get(bytes, 0, bytes.length);
                collectPeak(BytesBuffer.wrap(bytes), index, dataSource);
            } else {
                if (dataSource.length() > 0) {
                    stop();
                }
            }
        }
    }
}
