/*
 * Unchecked exception for web-service failures that always carries an int code, plus either a JSON
 * response payload or a string error code, depending on which constructor builds it.
 */
package com.hihonor.membercard.location;

import com.google.gson.JsonElement;

/**
 * Web interface exception
 *
 */
public class WebServiceException extends RuntimeException {
    public int errorCode;
    public JsonElement responseData;
    public String errCode;
    public String message;

    public WebServiceException(int code, String message) {
        super(message);
        errorCode = code;
    }

    /**
     * Use this constructor when the caller needs the server's response body.
     */
    public WebServiceException(int code, String message, JsonElement responseData) {
        super(message);
        errorCode = code;
        this.responseData = responseData;
    }

    public WebServiceException(int code, String message, String errCode) {
        super(message);
        errorCode = code;
        this.errCode = errCode;
    }
}
