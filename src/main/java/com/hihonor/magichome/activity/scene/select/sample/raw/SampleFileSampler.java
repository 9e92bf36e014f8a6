/*
 * Samples audio from values that AudioUtils extracts from the opened file, returning two bytes per
 * sample index instead of reading raw PCM. When no values exist, prepare fills the array with
 * random bytes.
 */
package com.hihonor.magichome.activity.scene.select.sample.raw;

import com.hihonor.magichome.activity.scene.select.util.AudioUtils;
import com.hihonor.magichome.activity.scene.select.util.BytesBuffer;

import java.security.SecureRandom;

public class SampleFileSampler extends RawSampler {

    public byte[] data;

    @Override
    public void prepare() {
        super.prepare();
        if (data == null || data.length == 0) {
            // Two random bytes per data-source slot, so each index below the data-source length
            // has a value for readBuffer.
            data = randomBytes(dataSource.length() * 2);
        }
    }

    @Override
    public long getDuration(String path) {
        return AudioUtils.getAudioDurationUs(path);
    }

    @Override
    public void initialize(float samplePeriod) {
        super.initialize(samplePeriod);

        // Cleared first so that a failed open leaves no values from an earlier file.
        data = null;
        if (file != null) {
            data = AudioUtils.readSampleData(file);
        }
    }

    @Override
    public BytesBuffer readBuffer(float samplePeriod, int sampleIndex) {
        if (data != null && data.length > sampleIndex * 2) {
            return BytesBuffer.slice(data, sampleIndex * 2, 2);
        } else {
            return BytesBuffer.EMPTY;
        }
    }

    public byte[] randomBytes(int cnt) {
        SecureRandom random = new SecureRandom();
        byte[] bytes = new byte[cnt];
        random.nextBytes(bytes);
        return bytes;
    }

}
