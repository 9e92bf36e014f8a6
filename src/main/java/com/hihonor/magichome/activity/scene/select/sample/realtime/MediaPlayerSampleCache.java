/*
 * Keeps the shared amplitude series for a live recording. A lazily created singleton holds a
 * growing data source and the recording timestamps. Each elapsed-time query tops the series up
 * with MediaRecorder max-amplitude readings, so its length matches elapsed time divided by the
 * sample period. getElapsedMillis and reset do their work under one lock.
 */
package com.hihonor.magichome.activity.scene.select.sample.realtime;

import android.media.MediaRecorder;
import android.os.SystemClock;

import com.hihonor.magichome.activity.scene.select.sample.AudioSampler;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class MediaPlayerSampleCache {

    public static class InstanceHolder {

        public static final MediaPlayerSampleCache INSTANCE = new MediaPlayerSampleCache();

        public static MediaPlayerSampleCache getInstance() {
            return INSTANCE;
        }

    }

    public static MediaPlayerSampleCache getInstance() {
        return InstanceHolder.getInstance();
    }

    public AutoExtendAtomicArrayDataSource dataSource;

    /**
     * A weak reference, so the cache does not keep a recorder alive; while it is empty, no samples
     * are added.
     */
    public WeakReference<MediaRecorder> recorderRef;

    /**
     * Timestamps come from SystemClock.elapsedRealtimeNanos, and values at or below zero mean
     * unset.
     */
    public long startTime;

    public long pauseTime;

    public long stopTime;

    public long pausedDuration;

    public float microsPerSample;

    public final Object lock = new Object();

    public MediaPlayerSampleCache() {
        this.dataSource = new AutoExtendAtomicArrayDataSource(1024);
        this.recorderRef = new WeakReference<>(null);
        this.microsPerSample = 50000;
    }

    public void setMicrosPerSample(float microsPerSample) {
        this.microsPerSample = microsPerSample;
    }

    public long getElapsedMillis() {
        synchronized (lock) {
            if (startTime <= 0) {
                return 0;
            }

            // Elapsed time leaves out finished pauses and, while paused, the time since the pause
            // began.
            long endTime = stopTime > 0 ? stopTime : SystemClock.elapsedRealtimeNanos();
            long duration = endTime - startTime - pausedDuration;
            if (pauseTime > 0 && pauseTime < endTime) {
                duration -= endTime - pauseTime;
            }
            fillSamples(duration);
            return TimeUnit.NANOSECONDS.toMillis(duration);
        }
    }

    public AudioSampler.AtomicArrayDataSource getDataSource() {
        return dataSource;
    }

    public void reset() {
        synchronized (lock) {
            this.dataSource = new AutoExtendAtomicArrayDataSource(1024);
            this.startTime = -1;
            this.pauseTime = -1;
            this.stopTime = -1;
            this.pausedDuration = 0;
        }
    }

    public final void fillSamples(long duration) {
        MediaRecorder recorder = recorderRef.get();
        if (recorder == null) {
            return;
        }

        int length = dataSource.length();

        long micros = TimeUnit.NANOSECONDS.toMicros(duration);
        // Number of samples still missing: 1.2 s at 50000 microseconds per sample expects 24, so a
        // series of 20 gets 4 more; a negative count adds nothing.
        long idx = Math.round(micros * 1.0 / microsPerSample) - length;
        for (int i = 0; i < idx; i++) {
            int value;
            try {
                value = recorder.getMaxAmplitude();
            } catch (RuntimeException e) {
                // If the recorder throws, the last value is repeated, or 0 is used for an empty
                // series.
                value = length >= 1 ? dataSource.get(length - 1) : 0;
            }

            dataSource.setValue(length + i, value);
        }
    }
}
