/*
 * Unchecked exception carrying a server error code; the message is passed to the superclass.
 */
package com.hihonor.phoneservice.faq.base.network;

public class FaqWebServiceException extends RuntimeException {

    public int errorCode;
    public String message;

    public FaqWebServiceException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
