/*
 * Copies one stream into another in 4096-byte chunks, and readAllBytes collects a whole stream
 * into memory this way. Neither method closes the streams passed in.
 */
package com.hihonor.parentcontrol.parentaar.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * stream util.
 *
 */
public class StreamUtils {
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        copyStream(inputStream, bos);
        return bos.toByteArray();
    }

    public static long copyStream(InputStream in, OutputStream os) throws IOException {
        byte[] buf = new byte[4096];
        long copied = 0;
        int i = 0;
        // read returns -1 only at end of stream. Each pass writes exactly the i bytes just read,
        // and the running total is returned.
        while (-1 != (i = in.read(buf))) {
            os.write(buf, 0, i);
            copied += i;
        }
        return copied;
    }
}
