/*
 * Returns a new PlaybackErrorEvent.Builder on every call, for the caller to fill in and build.
 */
package com.hihonor.kitassistant;

import android.media.metrics.PlaybackErrorEvent;

public final class PlaybackErrorEventFactory {
    public static PlaybackErrorEvent.Builder newPlaybackErrorEventBuilder() {
        return new PlaybackErrorEvent.Builder();
    }
}
