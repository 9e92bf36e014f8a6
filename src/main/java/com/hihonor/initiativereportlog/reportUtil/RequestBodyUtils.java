/*
 * Wraps a file as an OkHttp request body with a given media type, with a form-encoded UTF-8
 * shortcut.
 */
package com.hihonor.initiativereportlog.reportUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestBodyUtils {
    public static RequestBody createFormRequestBody(File contentFile) {
        return createRequestBody("application/x-www-form-urlencoded;charset=UTF-8", contentFile);
    }

    public static RequestBody createRequestBody(String mediaType, File contentFile) {
        // A null or empty media type yields no body; otherwise the type string is parsed and the
        // file contents become the body.
        if (mediaType == null || mediaType.isEmpty()) {
            return null;
        }
        MediaType type = MediaType.Companion.parse(mediaType);
        return RequestBody.Companion.create(contentFile, type);
    }
}
