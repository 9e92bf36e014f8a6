/*
 * Reads up to length bytes into buffer starting at offset, returning whatever count the reader
 * reports and passing on its IOException.
 */
package com.hihonor.kitassistant;

import android.media.MediaParser;

import java.io.IOException;

public final class InputReaderOps {
    public static int readFromInput(MediaParser.InputReader reader, byte[] buffer, int offset, int length) throws IOException {
        return reader.read(buffer, offset, length);
    }
}
