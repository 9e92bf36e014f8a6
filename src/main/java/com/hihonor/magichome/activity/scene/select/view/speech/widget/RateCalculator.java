package com.hihonor.magichome.activity.scene.select.view.speech.widget;

import java.util.concurrent.atomic.AtomicLong;

/**
 * To calculate mean value of all ratios of integer,
 * user can calculate the ratio, then call {@link #addSample(long)} to statistic value.
 * Calling {@link #average()} to get the mean value.
 * <p>
 * The average is rounded to the nearest integer, and samples are whole numbers,
 * so the absolute ratio is not kept. For example, ratio 1/3 is kept as 0.
 * <p>
 * This is a thread safe utility implementation.
 */
public final class RateCalculator {
    public final AtomicLong sampleCount = new AtomicLong();
    public final AtomicLong totalValue = new AtomicLong();

    /**
     * add a value to this calculator.
     *
     * @param value 采样值
     */
    public void addSample(long value) {
        // Each sample adds to the total and then to the count.
        totalValue.addAndGet(value);
        sampleCount.incrementAndGet();
    }

    /**
     * Compute average value
     *
     * @return 平均值
     */
    public long average() {
        // Returns 0 with no samples instead of dividing by zero.
        if (sampleCount.get() == 0) {
            return 0;
        }
        // Adding 0.5 rounds positive averages up. For example, samples 1 and 2 give 2, while an
        // average of -1.5 gives -1.
        return (long) (totalValue.get() * 1f / sampleCount.get() + 0.5f);
    }
}
