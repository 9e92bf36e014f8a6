/*
 * Request body over a file: writeTo streams it through FileBinary, and contentLength is read from
 * File.length on each call, which gives 0 for a missing file. getBytes2 returns an empty array,
 * and the content type is null without a media type.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.trans.FileBinary;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import javax.annotation.Nullable;

/**
 * Request body backed by a file.
 */
class RequestBody$5 extends RequestBody {
    public MediaType mediaType;

    public File file;

    @Override
    public byte[] getBytes2() {
        return new byte[0];
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Nullable
    @Override
    public String contentType() {
        return mediaType == null ? null : mediaType.toString();
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        new FileBinary(file).writeTo(out);
    }
}
