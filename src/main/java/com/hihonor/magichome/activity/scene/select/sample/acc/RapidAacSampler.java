/*
 * Fills the waveform data without a decoder, using AacFileParser to read one 8-bit value from each
 * chosen frame. launchSampleTask runs parseAccFile on the common ForkJoinPool and asks for one
 * value per dataSource slot. filterSamples scales these values and writes them after the last
 * positive entry. notifyCompletion then runs whether or not anything was parsed, and release also
 * ends the parser's loop.
 */
package com.hihonor.magichome.activity.scene.select.sample.acc;

import com.hihonor.magichome.activity.scene.select.sample.AudioSampler;
import com.hihonor.magichome.utils.LogUtil;

import java.io.File;
import java.util.concurrent.CompletableFuture;

/**
 * 速度Aac样本分析程序
 */
public class RapidAacSampler extends AacSampler {
    /**
     * 描述RapidAacSampler对象的日志
     */
    private static final String TAG = RapidAacSampler.class.getSimpleName();

    /**
     * AAC文件解析器
     */
    public final AacFileParser fileParser = new AacFileParser();

    @Override
    public void createDecoder() {
        // Do not create decoder on rapid parse
    }

    @Override
    public void startDecoder() {
        // Do not use decoder on rapid parser
    }

    @Override
    public void release() {
        super.release();
        fileParser.stop();
    }

    @Override
    public void launchSampleTask(float samplePeriod) {
        CompletableFuture.runAsync(this::parseAccFile);
    }

    /**
     * 统计样本分布并估计噪音下限，
     * 将最后一个非零位置之后的样本减去下限并放大后写入数据源
     *
     * @param samples 取样个样本
     * @param source 给源
     */
    public final void filterSamples(int[] samples, AudioSampler.AtomicArrayDataSource source) {
        if (!running.get()) {
            return;
        }
        int totalCount = samples.length;
        // Clamps each value to 0..255 and counts it in a 256-bucket histogram.
        int[] instantSampleStatistics = new int[256];
        int instantSampleMax = 0;
        for (int i = 0; i < totalCount; i++) {
            int sample = samples[i];
            if (sample < 0) {
                sample = 0;
            } else if (sample > 255) {
                sample = 255;
            } else {
                LogUtil.logDebug(TAG, "filterSamples: do nothing");
            }
            if (sample > instantSampleMax) {
                instantSampleMax = sample;
            }
            instantSampleStatistics[sample]++;
        }

        int max = instantSampleMax;
        int min = 0;
        // optimize threshold
        int total = 0;
        // min ends one past the bucket where the running total reaches 5% of the samples. For
        // example, with 100 samples, 3 zeros and 4 ones, the total is 7 after bucket 1, so min is
        // 2. With fewer than 20 samples the threshold is 0, so min stays 0.
        for (; min < 255 && total < totalCount / 20; min++) {
            total += instantSampleStatistics[min];
        }

        total = 0;
        for (; max > 2 && total < totalCount / 100; max--) {
            total += instantSampleStatistics[max];
        }
        int lastNonZeroIndex = findLastNonZero(source);
        // With 2 bytes per sample, step = 65536 * 2 / 256 = 512. A raw value of 10 with min 2 is
        // written as 8 * 512 = 4096, and values below min become negative.
        float step = (1 << (fileParser.getBytesPerSample() * 8)) * 2f / 256;
        LogUtil.logInfo(TAG, "replace sample after last nonzero:\t" + lastNonZeroIndex);
        for (int i = lastNonZeroIndex + 1; i < totalCount && running.get(); i++) {
            int sample = (int) ((samples[i] - min) * step);
            source.setValue(i, sample);
        }
    }

    public final int findLastNonZero(AudioSampler.AtomicArrayDataSource source) {
        // Scans from the end for an entry above 0 and returns 0 if none is found.
        int length = source.length();
        for (int i = length - 1; i >= 0; i--) {
            if (source.get(i) > 0) {
                return i;
            }
        }
        return 0;
    }

    public final void parseAccFile() {
        LogUtil.logInfo(TAG, "begin to parse acc file");
        File audioFile = new File(filePath);
        int[] samples = fileParser.parseFile(audioFile, dataSource.length());
        LogUtil.logInfo(TAG, "begin to resample");
        if (samples.length > 0) {
            filterSamples(samples, dataSource);
        }
        notifyCompletion();
        LogUtil.logInfo(TAG, "parse acc file finished");
    }
}
