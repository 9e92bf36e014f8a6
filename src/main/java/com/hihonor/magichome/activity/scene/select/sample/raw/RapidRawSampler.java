/*
 * Reads raw PCM audio from a file in order through a 1 MiB buffered stream, turning each sample
 * index into a frame-aligned byte offset and skipping forward to it instead of seeking. initialize
 * opens the stream. launchSampleTask sets the per-index byte step and sizes the read buffer before
 * the base launcher runs. readBuffer then moves the stream forward index by index, and
 * notifyCompletion closes it and empties the buffer.
 */
package com.hihonor.magichome.activity.scene.select.sample.raw;

import com.hihonor.magichome.activity.scene.select.sample.AudioFileSampler;
import com.hihonor.magichome.activity.scene.select.util.BytesBuffer;
import com.hihonor.magichome.utils.LogUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public class RapidRawSampler extends AudioFileSampler {

    private static final String TAG = "RapidRawSampler";

    /**
     * Null when the file could not be opened; subclasses parse headers from this same stream
     * before sample data is read.
     */
    public InputStream in;

    /**
     * Byte offset where the last successful readBuffer call started reading; afterwards the stream
     * sits alignedBytes past it.
     */
    public int position;

    public double bytesPerMicro;

    public byte[] buffer = new byte[0];

    @Override
    public void notifyCompletion() {
        super.notifyCompletion();
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                LogUtil.logError(TAG, "close src file input stream failed ");
                stop();
            }
        }
        buffer = new byte[0];
    }

    @Override
    public long getDuration(String path) {
        File file = new File(path);
        long length = file.length();
        return length
                * TimeUnit.SECONDS.toMicros(1)
                / (sampleRate * bytesPerSample * channelCount);
    }

    @Override
    public void initialize(float samplePeriod) {
        try {
            in = new BufferedInputStream(new FileInputStream(filePath), 1024 * 1024);
        } catch (FileNotFoundException e) {
            LogUtil.logError(TAG, "load file failed, stop!");
            stop();
        }
    }

    @Override
    public void launchSampleTask(float samplePeriod) {
        // Bytes advanced per sample index: frameSize 4, sampleRate 44100 and samplePeriod 50000
        // give 4 * 44100 * 50000 / 1000000 = 8820.
        bytesPerMicro = frameSize * 1.0 * sampleRate * samplePeriod / TimeUnit.SECONDS.toMicros(1);
        buffer = new byte[alignedBytes];
        super.launchSampleTask(samplePeriod);
    }

    @Override
    public BytesBuffer readBuffer(float samplePeriod, int sampleIndex) {
        if (in == null) {
            stop();
            return BytesBuffer.EMPTY;
        }

        int position = (int) (bytesPerMicro * sampleIndex);
        if (position % frameSize != 0) {
            position = position + (frameSize - position % frameSize);
        }

        try {
            // The previous read left the stream at this.position + alignedBytes, so only the gap
            // beyond that is skipped: previous 8820, alignedBytes 4096 and target 17640 give 4724.
            // On the first call both offsets are 0, the total is negative and nothing is skipped.
            long skipTotal = position - this.position - alignedBytes;
            long skipped = in.skip(skipTotal);
            int skip = (int) (skipTotal - skipped);
            if (skip > 0) {
                LogUtil.logWarn(TAG, "Insufficient skipped number in buf, try again.");
                if (in.skip(skip) < skip) {
                    LogUtil.logError(TAG, "skip failed");
                    return BytesBuffer.EMPTY;
                }
            }
            this.position = position;
            int read = in.read(buffer);
            return BytesBuffer.slice(buffer, 0, read);
        } catch (IOException e) {
            stop();
            LogUtil.logError(TAG, "read sample bytes failed for " + e.getMessage());
            return BytesBuffer.EMPTY;
        }
    }

}
