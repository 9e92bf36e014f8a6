package com.hihonor.magichome.activity.scene.select.sample;

import android.os.AsyncTask;

import com.hihonor.magichome.activity.scene.select.util.BytesBuffer;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Abstract audio file sampler, offers some functions for file sampling, likes initialization, etc.
 */
public abstract class AudioFileSampler extends AudioSampler {
    private static final String TAG = "AudioFileSampler";

    public int frameSize;

    /**
     * size per sample in bytes
     */
    public int alignedBytes;


    /**
     * Returns EMPTY2 without starting any work when the path is null, is not an existing regular
     * file, or has a negative duration.
     */
    @Override
    public AtomicArrayDataSource createSource() {
        if (filePath == null) {
            LogUtil.logError(TAG, "invalid file to sample, nothing will do");
            return AtomicArrayDataSource.EMPTY2;
        }
        File file = new File(filePath);
        if (!file.isFile() || !file.exists()) {
            LogUtil.logError(TAG, "invalid file to sample, nothing will do");
            return AtomicArrayDataSource.EMPTY2;
        }
        // Runs before the frame math, so any format fields it assigns are used for frameSize and
        // alignedBytes.
        initialize(samplePeriod);

        frameSize = bytesPerSample * channelCount;
        // samplePeriod is in microseconds, so at 16000 Hz, 2 bytes and 1 channel, a 20000 µs
        // period needs 16000*2*20000/1000000 = 640 bytes. A result of 645 with 4-byte frames is
        // aligned down to 644.
        int requiredBytes = (int) (sampleRate * frameSize * samplePeriod / TimeUnit.SECONDS.toMicros(1));
        // align down to whole frames
        alignedBytes = requiredBytes % frameSize != 0 ? requiredBytes - (requiredBytes % frameSize) : requiredBytes;
        long duration = getDuration(filePath);
        if (duration < 0) {
            LogUtil.logError(TAG, "invalid duration!");
            return AtomicArrayDataSource.EMPTY2;
        }
        // duration must use the same unit as samplePeriod. For example, 3000000 / 20000 gives 150
        // slots. A total of 0 gives a task that writes nothing but still reports completion.
        int total = Math.round(duration / samplePeriod);
        dataSource = new AtomicArrayDataSource(total);

        // Preparation finishes on the calling thread before the background task can read any
        // buffers.
        prepare();
        launchSampleTask(samplePeriod);
        return dataSource;
    }

    /**
     * You can do preparations here, like create decoder,
     * or other initialization that must be finished before sampling started!
     */
    public void prepare() {
        // noop
    }

    public abstract long getDuration(String filePath);

    public abstract void initialize(float samplePeriod);

    /**
     * you just simply need to override this to alter sample task runs.
     *
     * @param samplePeriod sample period
     */
    public void launchSampleTask(float samplePeriod) {
        // Returns at once; dataSource is filled later on a shared AsyncTask pool thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new SampleTask(samplePeriod, dataSource));
    }

    /**
     * Reads the buffer for one sample period.
     *
     * @param period sample period
     * @param offset sample offset, kind of {@link AtomicArrayDataSource} index you defined.
     * @return byte-buffer {@link BytesBuffer} ready to calculate peak value.
     */
    public abstract BytesBuffer readBuffer(float period, int offset);

    /**
     * Fills one slot per sample period, in index order, until every slot is written or running is
     * cleared.
     */
    @NBSInstrumented
    public class SampleTask implements Runnable {
        private final AtomicArrayDataSource samples;

        private final float samplePeriodUs;

        /**
         * Index of the next slot to write; it is also the offset passed to readBuffer.
         */
        private int count;

        private SampleTask(float samplePeriodUs, AtomicArrayDataSource samples) {
            this.samples = samples;
            this.samplePeriodUs = samplePeriodUs;
        }

        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            try {
                Thread.currentThread().setName("Audio Sample Thread");
                LogUtil.logDebug(getTag(), "begin to sample");
                int length = samples.length();
                // running is checked before each read, so stop() ends the loop after the current
                // slot.
                while (running.get() && count < length) {
                    collectPeak(readBuffer(samplePeriodUs, count), count, samples);
                    count++;
                }
                LogUtil.logDebug(getTag(), "sample finished");
            } finally {
                // In finally so completion is reported after a stop, a normal finish or an
                // exception.
                notifyCompletion();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }
    }

    public static String getTag() {
        return TAG;
    }
}
