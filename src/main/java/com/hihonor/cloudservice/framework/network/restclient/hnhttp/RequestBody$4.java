/*
 * Request body over a ByteString: contentLength is the ByteString's size, and writeTo writes the
 * bytes that StringUtils.getBytes produces from its UTF-8 text. getBytes2 returns an empty array,
 * so only writeTo carries the data. The content type is null without a media type.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.trans.ByteString;
import com.hihonor.framework.common.StringUtils;

import java.io.IOException;
import java.io.OutputStream;

import javax.annotation.Nullable;

/**
 * Request body backed by a ByteString.
 */
class RequestBody$4 extends RequestBody {
    public MediaType mediaType;

    public ByteString byteString;

    @Override
    public byte[] getBytes2() {
        return new byte[0];
    }

    @Override
    public long contentLength() throws IOException {
        return byteString.size();
    }

    @Nullable
    @Override
    public String contentType() {
        return mediaType == null ? null : mediaType.toString();
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(StringUtils.getBytes(byteString.utf8()));
    }
}
