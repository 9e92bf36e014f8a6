/*
 * Stores an extras map and an error message, each set once in the constructor, on an AVPlayer
 * error listener.
 */
package com.hihonor.kitassistant;

import com.hihonor.mcs.media.player.AVPlayer;

import java.util.Map;

public final class ErrorReportListener implements AVPlayer.OnErrorListener {
    public final String errorMessage;

    public final Map extras;

    public ErrorReportListener(Map extras, String errorMessage) {
        this.extras = extras;
        this.errorMessage = errorMessage;
    }
}
