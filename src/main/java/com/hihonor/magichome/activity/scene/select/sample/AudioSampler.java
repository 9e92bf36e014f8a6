package com.hihonor.magichome.activity.scene.select.sample;

import android.util.Pair;

import com.hihonor.magichome.activity.scene.select.util.BytesBuffer;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicIntegerArray;
import java.util.function.Consumer;

/**
 * abstract class, represents sample behaviours.
 */
public abstract class AudioSampler {
    private static final String TAG = "AudioSampler";

    /**
     * Holds one peak per sample period. The sampling thread writes the slots, and segments are
     * computed once the last slot is written.
     */
    public static class AtomicArrayDataSource implements DataSource {

        public static final AtomicArrayDataSource EMPTY2 = new AtomicArrayDataSource(0);

        public volatile AtomicIntegerArray values;

        public final Object lock = new Object();

        public Consumer<List<Pair<Integer, Integer>>> listener;

        public volatile boolean complete = false;

        public int threshold;

        public AtomicArrayDataSource(int length) {
            // A length of 0 is allowed and gives an empty source.
            if (length < 0) {
                throw new IllegalArgumentException("length should not positive!");
            }
            values = new AtomicIntegerArray(length);
        }

        @Override
        public int get(int index) {
            return values.get(index);
        }

        @Override
        public int length() {
            return values.length();
        }

        /**
         * 写入最后一个值时回调分段结果
         *
         * @param index index
         * @param value value
         */
        public void setValue(int index, int value) {
            // Slots before the last are written without the lock.
            if (index > 0 && index < values.length() - 1) {
                values.set(index, value);
            }

            // The last write either hands the segments to the listener or sets complete. It does
            // this under lock, so a caller that registers while holding the same lock sees one
            // outcome or the other.
            if (index == values.length() - 1) {
                synchronized (lock) {
                    values.set(index, value);
                    if (listener != null) {
                        listener.accept(getSegments());
                    } else {
                        complete = true;
                    }
                }
            }
        }

        /**
         * Reads positions two at a time as (start, end) and drops a trailing odd entry. Pairs
         * shorter than 3 slots are dropped, so [2,4,10,20] gives only (10,20).
         */
        public final List<Pair<Integer, Integer>> buildPairs(List<Integer> positions) {
            List<Pair<Integer, Integer>> pairs = new ArrayList<>(16);

            int len = positions.size();
            for (int i = 0; i < len - 1; i += 2) {
                int start = positions.get(i);
                Integer endPos = positions.get(i + 1);
                int end = endPos;
                // if pair valid, add it in list;
                if (end - start >= 3) {
                    pairs.add(new Pair<>(start, endPos));
                }
            }
            return pairs;
        }

        /**
         * Order matters: crossings become pairs, and only then are pairs merged.
         */
        public final List<Pair<Integer, Integer>> getSegments() {
            List<Integer> positions = findCrossings(threshold);
            List<Pair<Integer, Integer>> pairs = buildPairs(positions);
            return mergeSegments(pairs);
        }

        /**
         * 合并规则： 两个过阈点相临距离不大于预设值，且之间的值都在阈值3倍以内，则可以合并
         *
         * @param segments 分段
         */
        public final List<Pair<Integer, Integer>> mergeSegments(List<Pair<Integer, Integer>> segments) {
            // Lists of zero or one segment are returned as the same list. (10,20),(22,30) merge
            // into (10,30) when values[20] and values[21] are both below threshold*3.
            if (segments.size() <= 1) {
                return segments;
            }
            // 得到合并标志
            boolean[] markers = new boolean[segments.size() - 1];
            for (int i = 1, size = segments.size(); i < size; i++) {
                Pair<Integer, Integer> first = segments.get(i - 1);
                Pair<Integer, Integer> second = segments.get(i);

                // 两个小节端点横坐标
                long offset = second.first - first.second;
                // A gap of more than 3 slots always keeps the two segments apart.
                if (offset > 3) {
                    markers[i - 1] = false;
                } else {
                    boolean isMerge = true;
                    // Only slots from the first end up to the next start are checked. A zero or
                    // negative gap checks nothing and merges.
                    for (int j = 0; j < offset; j++) {
                        if (values.get(first.second + j) < threshold * 3) {
                            continue;
                        }
                        isMerge = false;
                        break;
                    }
                    markers[i - 1] = isMerge;
                }
            }
            // 合并，得到所需分段
            Pair<Integer, Integer> tmp = segments.get(0);
            // markers[i] joins segment i to segment i+1. tmp grows across joined runs and is
            // flushed on each break and after the final marker.
            List<Pair<Integer, Integer>> merged = new ArrayList<>(markers.length);
            for (int i = 0; i < markers.length; i++) {
                if (markers[i]) {
                    tmp = new Pair<>(tmp.first, segments.get(i + 1).second);
                } else {
                    merged.add(tmp);
                    tmp = segments.get(i + 1);
                }
                if (i + 1 == markers.length) {
                    merged.add(tmp);
                }
            }
            return merged;
        }

        public final List<Integer> findCrossings(int threshold) {
            List<Integer> segments = new ArrayList<>(16);
            // Starting as above-threshold means a quiet first slot records index 0. The recorded
            // indexes therefore open and close runs below threshold.
            boolean last = true;
            int length = values.length();
            for (int i = 0; i < length; i++) {
                boolean current = values.get(i) >= threshold;
                if (current != last) {
                    segments.add(i);
                }
                last = current;
            }
            // A run still below threshold at the end is closed at length. For [1,1,9,9,1] with
            // threshold 5 this gives 0,2,4,5, which is runs (0,2) and (4,5).
            if (!last) {
                segments.add(length);
            }
            return segments;
        }
    }

    public enum Channel {

        MONO(1), STEREO(2);

        private final int channelCount;

        Channel(int channelCount) {
            this.channelCount = channelCount;
        }

        public int getChannelCount() {
            return channelCount;
        }
    }

    /**
     * Defaults are 16 kHz, mono, 2 bytes per sample.
     */
    public int sampleRate = 16000;

    public int channelCount = 1;

    public int bytesPerSample = 2;

    public String filePath;

    /**
     * sample len in microseconds
     */
    public float samplePeriod;

    /**
     * a boolean marker, indicates the sample status
     */
    public final AtomicBoolean running = new AtomicBoolean(false);

    /**
     * audio peek data source
     */
    public AtomicArrayDataSource dataSource;

    /**
     * set listener for receiving sample complete notification,
     * register when invoke {@link AudioSampler#startSamplingWith(ProgressListener)}
     */
    public ProgressListener progressListener = ProgressListener.EMPTY;

    public final Random random = new Random();

    public abstract AtomicArrayDataSource createSource();

    public void release() {
        // noop
    }

    /**
     * random jitter on peak values above 8000
     */
    public final int jitter(int amplitude) {
        // A peak above 8000 becomes amplitude times two uniform draws in [0,1), so it falls in [0,
        // amplitude). For example, 10000*0.5*0.5 gives 2500. The result is not repeatable.
        if (amplitude > 8000) {
            return (int) (random.nextFloat() * amplitude * random.nextFloat());
        }
        return amplitude;
    }

    /**
     * set start offset if necessary
     *
     * @return start offset
     */
    public long getStartOffset() {
        return 0;
    }

    /**
     * used to consume peak value.
     * the subclass of this class could override this method if there really is
     * another consumer wanted to provide.
     *
     * @param sample          a wrapper object contains buffer and offset {@link BytesBuffer}
     * @param offset          index for writing to {@link AtomicArrayDataSource}
     * @param atomicDataSource atomic array data source {@link AtomicArrayDataSource}
     */
    public void collectPeak(BytesBuffer sample, int offset, AtomicArrayDataSource atomicDataSource) {
        // A null or empty buffer still writes 0, so a missing read never leaves the slot unset.
        if (atomicDataSource == null) {
            return;
        }
        if (sample == null || sample.getLength() == 0) {
            atomicDataSource.setValue(offset, 0);
            return;
        }

        // max starts at 0, so only positive samples raise it and the stored peak is never
        // negative.
        int max = 0;
        final int length = sample.getLength();
        final int start = sample.getStart();
        final byte[] bytes = sample.getBytes();
        // getLength is a byte count. The breaks below stop at the last whole sample, so a trailing
        // partial sample is ignored.
        switch (bytesPerSample) {
            case 1:
                // 8-bit: each sample is originated from 1 byte
                for (int i = 0; i < length; i++) {
                    // byte to short will have sign-extension, it can be different from original complement,
                    // goal: find the peek value per cycle
                    // ignore: 0xFF to avoid sign-extension, 0x80 is a noise too!
                    short value = (short) (0xFF & bytes[i + start]);
                    if (max < value) {
                        max = value;
                    }
                }
                break;
            case 2:
                // 16-bit:
                for (int i = 0; i < length; i++) {
                    // low byte and high byte are divided in one sample, combine them!
                    int anchor = start + i * 2;
                    if (anchor + 1 >= start + length || anchor >= start + length) {
                        break;
                    }
                    // Little-endian: the low byte is masked and the high byte keeps its sign. For
                    // example, 0x34,0x12 gives 0x1234 = 4660.
                    short value = (short) ((0xFF & bytes[anchor]) | (bytes[anchor + 1] << 8));
                    if (max < value) {
                        max = value;
                    }
                }
                break;
            case 3:
                // 24-bit: only the two high bytes are combined
                for (int i = 0; i < length; i++) {
                    int anchor = start + i * 3;
                    if (anchor + 1 >= start + length || anchor >= start + length) {
                        break;
                    }
                    byte lowByte = bytes[anchor];
                    if (anchor + 2 >= start + length) {
                        break;
                    }
                    // Combines bytes 1 and 2 of each 3-byte little-endian sample, which are its
                    // top 16 bits.
                    short value = (short) ((0xFF & bytes[anchor + 1]) | (bytes[anchor + 2] << 8));
                    if (max < value) {
                        max = value;
                    }
                }
                break;
            // Any other sample width leaves the peak at 0.
            default:
                break;
        }
        // for a safety, max trim negative value
        atomicDataSource.setValue(offset, jitter(Math.abs(max)));
    }

    /**
     * used to post sample complete notification that maybe requested,
     * by {@link AudioSampler#startSamplingWith(ProgressListener)}
     */
    public void notifyCompletion() {
        progressListener.onCompletion();
    }

    /**
     * start sampling
     *
     * @return a {@link DataSource}, It is empty when this sampler fails to start
     */
    public final DataSource startSampling() {
        return startSamplingWith(ProgressListener.EMPTY);
    }

    public final DataSource startSamplingWith(ProgressListener listener) {
        // A period of zero or less fails before running is touched, so a later call can still
        // start.
        if (samplePeriod <= 0) {
            LogUtil.logError(TAG, "sample period must be positive");
            return DataSource.EMPTY;
        }

        // Only one session at a time. A repeat call returns the current dataSource and leaves the
        // listener unchanged.
        if (!running.compareAndSet(false, true)) {
            // if you want to sample again, you should stop it first.
            LogUtil.logWarn(TAG, "If you want to sample again, you should stop it first, just return samples last time");
            return dataSource;
        }
        // A null listener keeps the previously set one.
        if (listener != null) {
            progressListener = listener;
        }
        return dataSource = createSource();
    }

    /**
     * @param sampleDuration peak interval
     * @return Sampler itself
     */
    public AudioSampler setSamplePeriod(float sampleDuration) {
        this.samplePeriod = sampleDuration;
        return this;
    }

    public AudioSampler setFilePath(String absolutePath) {
        this.filePath = absolutePath;
        return this;
    }

    /**
     * explicit stop all sample sessions
     */
    public final void stop() {
        // Releases resources and clears data only when a session was running, so a second stop
        // does nothing.
        if (running.compareAndSet(true, false)) {
            release();
            dataSource = AtomicArrayDataSource.EMPTY2;
        }
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * provide a progress or a status while {@link AudioSampler#startSampling()} completed.
     */
    public interface ProgressListener {
        /**
         * Logs at error level even though it only reports a finish.
         */
        ProgressListener EMPTY = () -> LogUtil.logError(getTag(), "sample finished");

        void onCompletion();
    }
}
