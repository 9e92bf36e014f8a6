/*
 * HttpsException subtype with no extra state; the error code starts as ErrorCode.FAIL until
 * setErrorCode.
 */
package com.hihonor.devicemanager.network.https.engine.exception;

/**
 * Invalid Params Exception
 */
public class InvalidParamsHttpsException extends HttpsException {

    public InvalidParamsHttpsException(String exceptionMessage) {
        super(exceptionMessage);
    }
}
