/*
 * Exposes the bytes written so far as an InputStream that reads the first count bytes of the
 * internal buffer in place, without copying the array.
 */
package com.hihonor.comp.common.lib.websocket;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class NoCopyByteArrayOutputStream extends ByteArrayOutputStream {
    public NoCopyByteArrayOutputStream(int size) {
        super(size);
    }

    public InputStream getInputStream() {
        return new ByteArrayInputStream(buf, 0, count);
    }
}
