package com.hihonor.android.support.logservice.utils;

import java.io.File;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Request bodies for log slice uploads.
 */
public final class RequestBodyUtils {
    private static final String DEFAULT_TYPE = "application/octet-stream";

    private RequestBodyUtils() {
    }

    /**
     * The file as a body, typed from its name; unknown names are sent as octet-stream.
     */
    public static RequestBody getTypeToBody(File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return RequestBody.create(file, MediaType.parse(type == null ? DEFAULT_TYPE : type));
    }
}
