/*
 * Holds one block of captured audio bytes; flushCache may replace them.
 */
package com.hihonor.yoyo;

public final class AudioChunk {
    public byte[] data;
}
