package com.hihonor.magichome.activity.scene.select;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.format.Formatter;

import com.hihonor.magichome.activity.scene.select.util.AudioUtils;

import java.util.concurrent.TimeUnit;

/**
 * Helpers of the recording waveform: fonts, screen class, and the size of a cut selection.
 */
public final class RecorderUtils {
    public static final String LIGHT_TYPEFACE = "sans-serif-light";

    private static final int LARGE_SCREEN_MIN_DP = 600;

    private RecorderUtils() {
    }

    /**
     * High-quality recording needs an unprocessed audio source on the device.
     */
    public static boolean isHighRecordSupported() {
        android.media.AudioManager am = AppUtils.getSystemService2(android.media.AudioManager.class);
        return am != null && "true".equals(am.getProperty(android.media.AudioManager.PROPERTY_SUPPORT_AUDIO_SOURCE_UNPROCESSED));
    }

    public static boolean isLargeScreen() {
        return AppUtils.getResources2().getConfiguration().smallestScreenWidthDp >= LARGE_SCREEN_MIN_DP;
    }

    public static boolean shouldUseLargeLayout() {
        return isLargeScreen();
    }

    public static void applyTypeface(Context context, Paint paint, String family) {
        if (paint != null) {
            paint.setTypeface(Typeface.create(family, Typeface.NORMAL));
        }
    }

    /**
     * Size of the part [start, end] of a recording of totalMs milliseconds that takes fileSize
     * bytes, formatted for display; empty when the sizes are unknown.
     */
    public static String getCutMemoryText(long start, long end, long totalMs, long fileSize) {
        if (fileSize <= 0 || totalMs <= 0 || end <= start) {
            return "";
        }
        long bytes = (long) ((double) fileSize * (end - start) / totalMs);
        return Formatter.formatShortFileSize(AppUtils.getApplication(), bytes);
    }

    /**
     * Duration of an audio file in milliseconds, 0 when it can't be read.
     */
    public static long getFileDuration(String path) {
        return TimeUnit.MICROSECONDS.toMillis(Math.max(0L, AudioUtils.getAudioDurationUs(path)));
    }
}
