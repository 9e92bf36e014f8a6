/*
 * HttpsException subtype with no state of its own; the error code begins as ErrorCode.FAIL.
 */
package com.hihonor.devicemanager.network.https.engine.exception;

/**
 * Service Error Http Exception
 */
public class ServiceErrorHttpsException extends HttpsException {

    public ServiceErrorHttpsException(String exceptionMessage) {
        super(exceptionMessage);
    }
}
