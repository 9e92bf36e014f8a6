/*
 * Base type for request bodies. Subclasses provide in-memory bytes through getBytes2, a content
 * type and a writeTo method, and create builds one around a byte array.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import javax.annotation.Nullable;

public abstract class RequestBody {
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * @return byte[]
     */
    public abstract byte[] getBytes2();

    /**
     * @return String
     */
    public abstract String contentType();

    /**
     * @param out out
     * @throws IOException IOException
     */
    public abstract void writeTo(OutputStream out) throws IOException;

    /**
     * The default length comes from getBytes2, with a null array counted as 0; bodies that stream
     * their data override this method.
     */
    public long contentLength() throws IOException {
        byte[] content = getBytes2();
        return content != null ? content.length : 0;
    }

    /**
     * @param mediaType mediaType
     * @param content   content
     * @return RequestBody
     */
    public static RequestBody create(@Nullable final String mediaType, final byte[] content) {
        // Null content is rejected at once. The array is kept by reference, not copied, and a null
        // media type falls back to plain text in UTF-8.
        if (content == null) {
            throw new NullPointerException("content == null");
        }
        return new RequestBody() {
            @Nullable
            @Override
            public String contentType() {
                return (mediaType == null) ? "text/plain; charset=" + UTF_8.name() : mediaType;
            }

            @Override
            public byte[] getBytes2() {
                return content;
            }

            @Override
            public void writeTo(OutputStream out) {
            }
        };
    }
}
