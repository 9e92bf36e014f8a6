package com.hihonor.fitness.constants;

/**
 * Failure of a wear kit call, with its error code (WearKitErrorCode) and that code's message.
 */
public class WearKitException extends RuntimeException {
    private final int errorCode;

    public WearKitException(int errorCode) {
        super(WearKitErrorCode.getErrorMsgFromCode(errorCode));
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * An IllegalStateException carrying one of the kit's error messages becomes the exception of
     * that code; any other message gives the generic code.
     */
    public static WearKitException convertIllegalStateException(IllegalStateException e) {
        return new WearKitException(WearKitErrorCode.convertStringToErrorCode(e.getMessage()));
    }
}
