/*
 * A checked exception that carries an int error code beside the usual message or cause; getMessage
 * and toString only delegate to Exception.
 */
package com.hihonor.immanager;

public class ImException extends Exception {
    /**
     * Stays 0, equal to ImErrorCode.NO_ERROR, when a constructor that takes no code is used.
     */
    private int errorCode;

    public ImException() {
        super();
    }

    public ImException(int errorCode) {
        super();
        this.errorCode = errorCode;
    }

    public ImException(int errorCode, String ex) {
        super(ex);
        this.errorCode = errorCode;
    }

    public ImException(String ex) {
        super(ex);
    }

    public ImException(Throwable ex) {
        super(ex);
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
