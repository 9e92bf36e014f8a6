/*
 * Returns a new PlaybackStateEvent.Builder on every call, for the caller to fill in and build.
 */
package com.hihonor.kitassistant;

import android.media.metrics.PlaybackStateEvent;

public final class PlaybackStateEventFactory {
    public static PlaybackStateEvent.Builder newPlaybackStateEventBuilder() {
        return new PlaybackStateEvent.Builder();
    }
}
