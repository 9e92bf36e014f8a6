/*
 * Request body over a slice of a byte array: writeTo sends byteCount bytes starting at offset, and
 * contentLength reports byteCount. For example, a 10-byte array with offset 2 and byteCount 5
 * sends bytes 2 to 6 and reports 5. getBytes2 returns an empty array, and the content type is null
 * when no media type is set.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import java.io.IOException;
import java.io.OutputStream;

import javax.annotation.Nullable;

/**
 * Request body that writes a slice of a byte array.
 */
class RequestBody$3 extends RequestBody {
    public MediaType mediaType;

    public byte[] bytes;

    public int offset;

    public int byteCount;

    @Override
    public byte[] getBytes2() {
        return new byte[0];
    }

    @Override
    public long contentLength() {
        return byteCount;
    }

    @Nullable
    @Override
    public String contentType() {
        return mediaType == null ? null : mediaType.toString();
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(bytes, offset, byteCount);
    }
}
