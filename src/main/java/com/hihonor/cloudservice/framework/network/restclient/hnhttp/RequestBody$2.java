/*
 * Request body whose bytes come from a string converted by StringUtils.str2Byte, with a fixed
 * plain-text UTF-8 content type. contentLength is inherited, so it equals the length of those
 * bytes, or 0 if the conversion gives null.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import com.hihonor.framework.common.StringUtils;

import java.io.OutputStream;

import javax.annotation.Nullable;

/**
 * Plain text request body whose bytes come from a string.
 */
class RequestBody$2 extends RequestBody {
    public String content;

    @Override
    public byte[] getBytes2() {
        return StringUtils.str2Byte(content);
    }

    @Nullable
    @Override
    public String contentType() {
        return "text/plain; charset=" + UTF_8.name();
    }

    @Override
    public void writeTo(OutputStream out) {
    }
}
