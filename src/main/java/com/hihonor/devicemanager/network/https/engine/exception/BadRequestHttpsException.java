/*
 * HttpsException subtype with no extra state; the error code begins as ErrorCode.FAIL.
 */
package com.hihonor.devicemanager.network.https.engine.exception;

/**
 * Bad Request Http Exception
 */
public class BadRequestHttpsException extends HttpsException {

    public BadRequestHttpsException(String exceptionMessage) {
        super(exceptionMessage);
    }
}
