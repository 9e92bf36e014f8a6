package com.hihonor.android.support.logservice.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Map;

/**
 * Where one log slice goes: the storage URL the server handed out and the headers to send with it.
 * headers is the server's map itself, so callers that change it change this entry.
 */
@Keep
public class UploadInfo implements Serializable {
    private String uploadUrl;

    private Map<String, String> headers;

    public String getUploadUrl() {
        return uploadUrl;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
