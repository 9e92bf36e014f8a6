/*
 * An AVPlayer playback-state listener that keeps a name and a Map, both set once in the
 * constructor and stored by reference.
 */
package com.hihonor.kitassistant;

import com.hihonor.mcs.media.player.AVPlayer;

import java.util.Map;

public final class PlaybackStateCallback implements AVPlayer.OnPlaybackStateChangedListener {
    public final String name;
    public final Map values;

    public PlaybackStateCallback(String name, Map values) {
        this.name = name;
        this.values = values;
    }
}
