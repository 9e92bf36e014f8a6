/*
 * HttpsException subtype that adds nothing; its message constructor leaves the code at
 * ErrorCode.FAIL.
 */
package com.hihonor.devicemanager.network.https.engine.exception;

/**
 * Bad Network Http Exception
 */
public class BadNetworkHttpsException extends HttpsException {
    public BadNetworkHttpsException(String exceptionMessage) {
        super(exceptionMessage);
    }
}
