/*
 * Keeps a peak data source filled while audio is being written. Callers advance writtenSamples and
 * replace sampleBytes; each getStartOffset call then turns the written count into a position and
 * posts it to a dedicated HandlerThread. On that thread SamplerHandler works out how many entries
 * the source still lacks for that position and appends one peak per missing entry from the latest
 * sampleBytes. createSource must run before getStartOffset is called while running, because it
 * creates the thread and handler. release stops the thread and clears the buffered bytes.
 */
package com.hihonor.magichome.activity.scene.select.sample.realtime;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.hihonor.magichome.activity.scene.select.sample.AudioSampler;
import com.hihonor.magichome.activity.scene.select.util.BytesBuffer;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 实时采样器：根据已写入的样本数换算出位置，在后台线程中补充采样数据
 */
public class RealtimeSampler extends AudioSampler {
    /**
     * Shared instance; its thread, handler and buffered bytes are replaced on every createSource
     * call.
     */
    public static final RealtimeSampler INSTANCE = new RealtimeSampler();

    private static final String TAG = RealtimeSampler.class.getSimpleName();

    public HandlerThread sampleThread;
    public Handler handler;

    //将要用来写入样本点的数据
    public volatile byte[] sampleBytes = new byte[0];
    //写了多少个sample点
    public final AtomicInteger writtenSamples = new AtomicInteger(0);

    /**
     * Last position that was successfully queued. It is returned unchanged when sampling is
     * stopped or the queue refuses the message.
     */
    public long lastPosition;

    @Override
    public AtomicArrayDataSource createSource() {
        return createAutoExtendDataSource();
    }

    @Override
    public void release() {
        // quitSafely lets messages already due finish before the looper stops; the handler field
        // itself is not cleared here.
        if (null != RealtimeSampler.this.sampleThread) {
            RealtimeSampler.this.sampleThread.quitSafely();
        }
        RealtimeSampler.this.sampleBytes = new byte[]{};
    }

    /**
     * 这里用position更新sampleBuffer缓存数据
     **/
    @Override
    public long getStartOffset() {
        // running is checked first, so the handler is only touched while sampling is active.
        long pts = getCurrentPositionUs();
        //消息队列加入时间，这样线程就会retrieve
        if (running.get() && RealtimeSampler.this.handler.sendMessage(
                RealtimeSampler.this.handler.obtainMessage(0, pts))) {
            // Only a queued position becomes the new fallback value.
            lastPosition = pts;
            return pts;
        } else {
            return lastPosition;
        }
    }

    public final long getCurrentPositionUs() {
        // Integer arithmetic runs left to right and truncates at each division. For example, 88200
        // written with 44100 Hz, 1 channel and 2 bytes per sample gives 88200000 / 44100 = 2000,
        // then / 1 = 2000, then / 2 = 1000.
        return 1000L * writtenSamples.get() / sampleRate / channelCount / bytesPerSample;
    }

    public static String getTag() {
        return TAG;
    }

    public final AutoExtendAtomicArrayDataSource createAutoExtendDataSource() {
        // 自适应调整的样本缓存 dataSource
        AutoExtendAtomicArrayDataSource autoExtendAtomicArrayDataSource = new AutoExtendAtomicArrayDataSource(
                256);

        //需要将最新的计算出来的音频 byte 数据缓存到这一个HandlerThread里面
        RealtimeSampler.this.sampleBytes = new byte[]{};
        RealtimeSampler.this.sampleThread = new HandlerThread("Record Audio Sample Thread");
        RealtimeSampler.this.sampleThread.start();
        // The handler runs on the new thread's looper, so all appends to the data source happen
        // there rather than on the caller's thread.
        RealtimeSampler.this.handler = new SamplerHandler(RealtimeSampler.this.sampleThread.getLooper(), this,
                autoExtendAtomicArrayDataSource);
        return autoExtendAtomicArrayDataSource;
    }

    public static byte[] getSampleBytes(RealtimeSampler sampler) {
        return sampler.sampleBytes;
    }

    public static int computePendingCount(RealtimeSampler sampler, int length,
            long position) {
        return sampler.computeOffset(length, position);
    }

    public static void appendBuffer(RealtimeSampler sampler, BytesBuffer bufferedSample, int current,
            AtomicArrayDataSource samples) {
        sampler.collectPeak(bufferedSample, current, samples);
    }

    public final int computeOffset(int length, long position) {
        // Target entry count for the position minus the entries already present. Position 1000
        // with samplePeriod 20000 gives round(1000000 / 20000) = 50; with 30 stored the result is
        // 20. A zero or negative result makes the handler's loop append nothing.
        return Math.round(1000L * position / samplePeriod) - length;
    }

    @NBSInstrumented
    public static class SamplerHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler;
        /**
         * Weak references mean queued messages do not keep the sampler or the source reachable.
         */
        private final WeakReference<RealtimeSampler> host;
        private final WeakReference<AtomicArrayDataSource> samples;

        public SamplerHandler(Looper looper, RealtimeSampler sampler, AtomicArrayDataSource source) {
            super(looper);
            this.nbsHandler = new NBSRunnableInspect();
            this.host = new WeakReference<>(sampler);
            this.samples = new WeakReference<>(source);
        }

        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            RealtimeSampler realtimeSampler = host.get();
            AtomicArrayDataSource dataSource = samples.get();
            if (null == realtimeSampler || null == dataSource) {
                // host or samples has garbage collected, doing nothing.
                LogUtil.logError(RealtimeSampler.getTag(),
                        "host sampler or data source has collected by gc, do noting");
                // The instrumentation end hook also runs on this early return, so it pairs with
                // the start hook above.
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }

            // Only messages with what == 0 and a Long position are processed; any other message
            // goes straight to the base handler.
            if ((msg.what == 0) && (msg.obj instanceof Long)) {
                // 在线程中进行缓存数据
                int length = dataSource.length();
                int pending = computePendingCount(realtimeSampler, length, (Long) msg.obj);
                for (int i = 0; i < pending; i++) {
                    //这里要解析,将需要采样的数据分装成BytesBuffer对象,使用这个对象来进行数据采样
                    BytesBuffer bufferedSample = BytesBuffer.wrap(getSampleBytes(realtimeSampler));
                    // Entry indices continue from the length read before the loop, as length + i.
                    appendBuffer(realtimeSampler, bufferedSample, length + i, dataSource);
                }
            }
            super.handleMessage(msg);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
