/*
 * Casts an object to MediaParser.InputReader; other types throw ClassCastException, null passes
 * through.
 */
package com.hihonor.kitassistant;

import android.media.MediaParser;

public final class InputReaderCast {
    public static MediaParser.InputReader asInputReader(Object reader) {
        return (MediaParser.InputReader) reader;
    }
}
