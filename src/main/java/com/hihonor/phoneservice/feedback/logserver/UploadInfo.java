/*
 * Holds one server-given upload target: the URL and HTTP method for one log file plus headers to
 * add. Log2Server matches entries to files by position, opens the connection from uploadUrl and
 * method, and copies the headers onto it.
 */
package com.hihonor.phoneservice.feedback.logserver;

import java.util.HashMap;
import java.util.Map;

/**
 * base bean
 *
 */
public class UploadInfo {
    /**
     * upload url
     */
    public String uploadUrl;

    /**
     * request type
     */
    public String method;

    /**
     * unique identification
     */
    public String objectId;

    /**
     * need added headers
     */
    public Map<String, Object> headers = new HashMap<>();

    @Override
    public String toString() {
        return "UploadInfo{" +
                "uploadUrl='" + uploadUrl + '\'' +
                ", method='" + method + '\'' +
                ", objectId='" + objectId + '\'' +
                ", headers=" + headers +
                '}';
    }
}
