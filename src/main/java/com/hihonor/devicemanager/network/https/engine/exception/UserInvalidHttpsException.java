/*
 * HttpsException subtype with no extra state; the code begins as ErrorCode.FAIL.
 */
package com.hihonor.devicemanager.network.https.engine.exception;

/**
 * User Invalid Http Exception
 */
public class UserInvalidHttpsException extends HttpsException {
    public UserInvalidHttpsException(String exceptionMessage) {
        super(exceptionMessage);
    }
}
