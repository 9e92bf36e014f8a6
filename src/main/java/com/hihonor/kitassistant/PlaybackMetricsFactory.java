/*
 * Returns a new PlaybackMetrics.Builder on every call for the caller to fill.
 */
package com.hihonor.kitassistant;

import android.media.metrics.PlaybackMetrics;

public final class PlaybackMetricsFactory {
    public static PlaybackMetrics.Builder newPlaybackMetricsBuilder() {
        return new PlaybackMetrics.Builder();
    }
}
