/*
 * Wraps creation of an AudioPlaybackCaptureConfiguration.Builder around a given MediaProjection in
 * one static call.
 */
package com.hihonor.kitassistant;

import android.media.AudioPlaybackCaptureConfiguration;
import android.media.projection.MediaProjection;

/**
 * Helpers for {@link AudioPlaybackCaptureConfiguration.Builder} construction.
 */
public final class AudioCaptureConfigBuilders {

    /**
     * Returns a new builder on each call; adding capture filters and calling build() are left to
     * the caller.
     */
    public static AudioPlaybackCaptureConfiguration.Builder fromProjection(
            MediaProjection projection) {
        return new AudioPlaybackCaptureConfiguration.Builder(projection);
    }
}
