/*
 * HttpsException subtype with no state of its own; the error code starts as ErrorCode.FAIL.
 */
package com.hihonor.devicemanager.network.https.engine.exception;

/**
 * Access Token Expired Exception
 */
public class AccessTokenExpiredException extends HttpsException {

    public AccessTokenExpiredException(String exceptionMessage) {
        super(exceptionMessage);
    }
}
