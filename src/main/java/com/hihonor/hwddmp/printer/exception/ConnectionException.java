package com.hihonor.hwddmp.printer.exception;

/** The type Connection exception. */
public class ConnectionException extends RuntimeException {
    /**
     * Code supplied by the thrower; the connection manager uses 600036 to 600039 to tell which
     * capability request failed.
     */
    private final int mErrorCode;

    /**
     * Instantiates a new Connection exception.
     *
     * @param msg the msg
     * @param errorCode the error code
     */
    public ConnectionException(String msg, int errorCode) {
        super(msg);
        mErrorCode = errorCode;
    }

    /**
     * Gets error code.
     *
     * @return the error code
     */
    public int getErrorCode() {
        return mErrorCode;
    }
}
