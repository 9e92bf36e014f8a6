package com.hihonor.hm.http.util;

import java.io.EOFException;

import okhttp3.Headers;

import okio.Buffer;

/**
 * A utility class that provides various tools.
 */
public final class Utils {
    public static short sniffLength = 64;

    /**
     * Whether the first bytes of the buffer contain no control characters other than whitespace.
     */
    public static boolean isPrintable(Buffer buffer) {
        try {
            Buffer sniff = new Buffer();
            // Copies at most the first 64 bytes, e.g. all 10 of a 10-byte body. The source buffer
            // is not consumed.
            buffer.copyTo(sniff, 0L, buffer.size() < 64L ? buffer.size() : 64L);
            // At most 16 code points are checked, and a shorter body stops early.
            for (int i = 0; i < 16; i++) {
                if (sniff.exhausted()) {
                    break;
                }
                int c = sniff.readUtf8CodePoint();
                if (Character.isISOControl(c) && !Character.isWhitespace(c)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    /**
     * Whether the headers declare a content encoding other than identity or gzip.
     */
    public static boolean isEncoded(Headers headers) {
        // A missing header, or identity or gzip in any letter case, counts as not encoded.
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity")
                && !contentEncoding.equalsIgnoreCase("gzip");
    }
}
