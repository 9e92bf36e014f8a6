/*
 * Samples a live recording through the shared MediaPlayerSampleCache. The source is the cache's
 * series at this sampler's period, and the start offset is the recording's elapsed time, whose
 * lookup also fills pending samples. release resets the cache.
 */
package com.hihonor.magichome.activity.scene.select.sample.realtime;

import com.hihonor.magichome.activity.scene.select.sample.AudioSampler;

public class MediaPlayerSampler extends AudioSampler {

    public static final MediaPlayerSampler INSTANCE = new MediaPlayerSampler();

    public static final MediaPlayerSampleCache cache = MediaPlayerSampleCache.getInstance();

    @Override
    public AtomicArrayDataSource createSource() {
        cache.setMicrosPerSample(samplePeriod);
        return cache.getDataSource();
    }

    @Override
    public void release() {
        super.release();
        cache.reset();
    }

    @Override
    public long getStartOffset() {
        return cache.getElapsedMillis();
    }
}
