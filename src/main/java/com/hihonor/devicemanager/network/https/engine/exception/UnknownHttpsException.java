/*
 * HttpsException subtype that adds nothing; the error code starts as ErrorCode.FAIL.
 */
package com.hihonor.devicemanager.network.https.engine.exception;

/**
 *  UnknownException
 */
public class UnknownHttpsException extends HttpsException {

    public UnknownHttpsException(String exceptionMessage) {
        super(exceptionMessage);
    }
}
