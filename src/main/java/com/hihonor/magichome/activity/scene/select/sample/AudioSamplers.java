/*
 * Picks one AudioSampler for a list of file paths and points it at the matching file. Paths that
 * are regular files are grouped by AudioType. The factory map is then walked in insertion order,
 * and the first type that is present builds a sampler, which gets that type's path through
 * setFilePath. When no type matches, the shared NOOP sampler is returned.
 */
package com.hihonor.magichome.activity.scene.select.sample;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.magichome.activity.scene.select.common.AudioType;
import com.hihonor.magichome.activity.scene.select.sample.acc.AsyncAacSampler;
import com.hihonor.magichome.activity.scene.select.sample.raw.RapidRawSampler;
import com.hihonor.magichome.activity.scene.select.sample.raw.SampleFileSampler;
import com.hihonor.magichome.activity.scene.select.sample.raw.WavSampler;
import com.hihonor.magichome.activity.scene.select.sample.realtime.AsyncMp3Sampler;
import com.hihonor.magichome.activity.scene.select.sample.realtime.MediaPlayerSampler;
import com.hihonor.magichome.utils.LogUtil;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * selects an {@link AudioSampler} for given audio files by their type.
 */
public final class AudioSamplers {
    private static final String TAG = AudioSamplers.class.getSimpleName();

    /**
     * The LinkedHashMap's insertion order is the priority order. If the inputs hold several types,
     * the earliest key here wins, so WAV beats MP3, which beats RAW, and so on.
     */
    public static final Map<AudioType, Supplier<AudioSampler>> SAMPLER_FACTORIES = new LinkedHashMap<>(16);

    static {
        SAMPLER_FACTORIES.put(AudioType.WAV, AudioSamplers::newWavSampler);
        SAMPLER_FACTORIES.put(AudioType.MP3, AudioSamplers::newMp3Sampler);
        SAMPLER_FACTORIES.put(AudioType.RAW, AudioSamplers::newRawSampler);
        SAMPLER_FACTORIES.put(AudioType.W4A, AudioSamplers::newW4aSampler);
        SAMPLER_FACTORIES.put(AudioType.AMR, AudioSamplers::newAmrSampler);
        SAMPLER_FACTORIES.put(AudioType.AAC, AudioSamplers::newAacSampler);
        SAMPLER_FACTORIES.put(AudioType.SAMPLE, AudioSamplers::newSampleFileSampler);
        SAMPLER_FACTORIES.put(AudioType.REALTIME, AudioSamplers::newRealtimeSampler);
        SAMPLER_FACTORIES.put(AudioType.UNKNOWN, AudioSamplers::newNoopSampler);
    }

    /**
     * Shared fallback whose createSource returns the zero-length EMPTY2 source, so sampling it
     * yields no peaks.
     */
    public static final AudioSampler NOOP = new AudioSampler() {
        @Override
        public AtomicArrayDataSource createSource() {
            return AtomicArrayDataSource.EMPTY2;
        }
    };

    /**
     * Map keys come from AudioType.of on the untrimmed path, and values are the trimmed path. With
     * two files of one type, keepLast keeps the later one. Example: a WAV file and an MP3 file
     * give two entries, and the WAV sampler is returned because WAV comes first in the factory
     * map.
     */
    public static AudioSampler selectSampler(@NonNull List<String> files) {
        // filter valid file value
        Map<AudioType, String> valid = files.stream().filter(AudioSamplers::isValidFile)
                .collect(
                        Collectors.toMap(AudioType::of, String::trim, AudioSamplers::keepLast));

        // Carries the chosen sampler out of the ifPresent lambda, which can only capture
        // effectively final locals. It stays null when no factory key matches.
        AtomicReference<AudioSampler> samplerRef = new AtomicReference<>();
        SAMPLER_FACTORIES.entrySet().stream()
                .filter(entry -> isRequested(valid, entry))
                .findFirst()
                .ifPresent(entry -> assignSampler(samplerRef, valid, entry));

        AudioSampler selected = samplerRef.get();
        if (selected != null) {
            return selected;
        }
        // Reached when no key of the filtered map is a factory key, for example when the list is
        // empty or no path is a regular file.
        LogUtil.logError(TAG, "no sampler found, only supported:\t" + SAMPLER_FACTORIES.keySet());
        return NOOP;
    }

    public static String keepLast(String ignored, String last) {
        return last;
    }

    public static boolean isRequested(Map<AudioType, String> valid, Map.Entry<AudioType, Supplier<AudioSampler>> e) {
        return valid.keySet().contains(e.getKey());
    }

    /**
     * The supplier's sampler receives the trimmed path stored for this entry's type.
     */
    public static void assignSampler(AtomicReference<AudioSampler> samplerRef, Map<AudioType, String> valid, Map.Entry<AudioType, Supplier<AudioSampler>> e) {
        AudioSampler sampler = e.getValue().get();
        samplerRef.set(sampler.setFilePath(valid.get(e.getKey())));
    }

    public static boolean isValidFile(String path) {
        // Null or empty paths fail the TextUtils check before any File is built. Directories and
        // missing paths fail isFile.
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    public static AudioSampler newWavSampler() {
        return new WavSampler();
    }

    public static AudioSampler newMp3Sampler() {
        return new AsyncMp3Sampler();
    }

    public static AudioSampler newRawSampler() {
        return new RapidRawSampler();
    }

    public static AudioSampler newW4aSampler() {
        return new AsyncAacSampler();
    }

    /**
     * AMR files go to the same AsyncMp3Sampler class used for MP3.
     */
    public static AudioSampler newAmrSampler() {
        return new AsyncMp3Sampler();
    }

    public static AudioSampler newAacSampler() {
        return new AsyncAacSampler();
    }

    public static AudioSampler newSampleFileSampler() {
        return new SampleFileSampler();
    }

    /**
     * Returns one shared instance, so each REALTIME selection overwrites its file path, and its
     * running flag is shared by all callers.
     */
    public static AudioSampler newRealtimeSampler() {
        return MediaPlayerSampler.INSTANCE;
    }

    public static AudioSampler newNoopSampler() {
        return NOOP;
    }
}
