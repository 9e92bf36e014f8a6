package com.hihonor.magichome.activity.home.operator.exception;

/**
 * Failure of an operator with the error code its handle maps to a JS error code.
 */
public class OperatorException extends Exception {
    private final int errorCode;

    public OperatorException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
