/*
 * Creates a TrackChangeEvent.Builder, passing the int argument unchanged as its track type.
 */
package com.hihonor.kitassistant;

import android.media.metrics.TrackChangeEvent;

public final class TrackChangeBuilders {
    public static TrackChangeEvent.Builder newTrackChangeBuilder(int i) {
        return new TrackChangeEvent.Builder(i);
    }
}
