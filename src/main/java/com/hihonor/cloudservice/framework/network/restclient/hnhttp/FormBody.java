/*
 * URL-encoded form body whose text comes from a flat list in which each name is followed by its
 * value. Entries are joined as name=value pairs separated by '&', encoded as UTF-8 and cached on
 * first use.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import com.hihonor.framework.common.Logger;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Form请求体
 */
public class FormBody extends RequestBody {
    private static final String TAG = "FormBody";

    public List<String> pairs;
    public byte[] cachedBytes;

    @Override
    public String contentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public byte[] getBytes2() {
        // The bytes are built once; later changes to pairs are not reflected.
        if (cachedBytes == null) {
            StringBuilder bodyBuilder = new StringBuilder();
            int size = pairs.size();
            // Steps two entries at a time, e.g. [a, 1, b, 2] gives "a=1&b=2"; pairs must have even
            // size, or get(i + 1) throws IndexOutOfBoundsException.
            for (int i = 0; i < size; i += 2) {
                if (i > 0) {
                    bodyBuilder.append('&');
                }
                // Names and values are appended as stored, with no escaping here.
                bodyBuilder.append(pairs.get(i));
                bodyBuilder.append('=');
                bodyBuilder.append(pairs.get(i + 1));
            }
            try {
                cachedBytes = bodyBuilder.toString().getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Falls back to an empty body so callers still get a non-null array.
                cachedBytes = new byte[0];
                Logger.w(TAG, "UnsupportedEncodingException",e);
            }
        }
        return cachedBytes;
    }

    @Override
    public void writeTo(OutputStream outStream) throws IOException {

    }

    public static final class Builder {
        public final List<String> pairs = new ArrayList<>();

    }
}
