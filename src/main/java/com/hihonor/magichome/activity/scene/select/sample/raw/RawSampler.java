/*
 * Reads raw PCM audio by random access. Each sample index becomes a frame-aligned byte offset, the
 * file is seeked there and exactly alignedBytes bytes are read. initialize opens the file
 * read-only, readBuffer reads one block per call, and notifyCompletion closes the file.
 */
package com.hihonor.magichome.activity.scene.select.sample.raw;

import com.hihonor.magichome.activity.scene.select.sample.AudioFileSampler;
import com.hihonor.magichome.activity.scene.select.util.BytesBuffer;
import com.hihonor.magichome.utils.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

public class RawSampler extends AudioFileSampler {

    private static final String TAG = "RawSampler";

    public RandomAccessFile file;

    @Override
    public void notifyCompletion() {
        super.notifyCompletion();
        if (file != null) {
            try {
                file.close();
            } catch (IOException e) {
                LogUtil.logError(TAG, "random access file close failed");
            }
        }
    }

    @Override
    public long getDuration(String path) {
        File file = new File(path);
        long length = file.length();
        // Microseconds = bytes * 1000000 / (sampleRate * bytesPerSample); 882000 bytes at 44100
        // and 2 give 10000000.
        return length
                * TimeUnit.SECONDS.toMicros(1)
                / (sampleRate * bytesPerSample);
    }

    @Override
    public void initialize(float samplePeriod) {
        try {
            file = new RandomAccessFile(filePath, "r");
        } catch (FileNotFoundException e) {
            LogUtil.logError(TAG, "load file failed, stop!");
            stop();
        }
    }

    @Override
    public BytesBuffer readBuffer(float samplePeriod, int sampleIndex) {
        if (file == null) {
            stop();
            return BytesBuffer.EMPTY;
        }

        try {
            // Offset = frameSize * sampleRate * samplePeriod * sampleIndex / 1000000; frameSize 4,
            // 44100, 50000 and index 1 give 8820.
            int position =
                    (int) (frameSize
                            * sampleRate
                            * samplePeriod
                            * sampleIndex
                            / TimeUnit.SECONDS.toMicros(1));

            // Rounds up to the next frame boundary so a read never starts mid-frame; 8822 with
            // frameSize 4 becomes 8824.
            if (position % frameSize != 0) {
                position = position + (frameSize - position % frameSize);
            }

            file.seek(position);
            byte[] bytes = new byte[alignedBytes];
            // readFully throws EOFException when fewer than alignedBytes bytes remain, and the
            // catch below treats that as the end of sampling.
            file.readFully(bytes);
            return BytesBuffer.wrap(bytes);
        } catch (IOException e) {
            LogUtil.logError(TAG, "read file expcetion or reach the end of file, stop sample ");
            stop();
            return BytesBuffer.EMPTY;
        }
    }

}
