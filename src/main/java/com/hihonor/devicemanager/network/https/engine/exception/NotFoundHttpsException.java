/*
 * HttpsException subtype adding nothing; the message constructor leaves the code at
 * ErrorCode.FAIL.
 */
package com.hihonor.devicemanager.network.https.engine.exception;

/**
 * Not Found Http Exception
 */
public class NotFoundHttpsException extends HttpsException {

    public NotFoundHttpsException(String exceptionMessage) {
        super(exceptionMessage);
    }
}
