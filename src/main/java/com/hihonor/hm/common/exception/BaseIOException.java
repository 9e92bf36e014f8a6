package com.hihonor.hm.common.exception;

import androidx.annotation.Nullable;

import java.io.IOException;

/** Description: BaseIOException
 */
public abstract class BaseIOException extends IOException implements IException {

    /**
     * Kept apart from the message so callers can branch on the code alone.
     */
    private final int code;

    /**
     * constructor
     *
     * @param code code
     * @param message msg
     */
    public BaseIOException(final int code, final String message) {
        super(message);
        this.code = code;
    }

    /**
     * constructor
     *
     * @param code code
     * @param cause cause
     */
    public BaseIOException(final int code, final Throwable cause) {
        // IOException(Throwable) takes cause.toString() as its message, or null when the cause is
        // null.
        super(cause);
        this.code = code;
    }

    /**
     * constructor
     *
     * @param code code
     * @param message msg
     * @param cause cause
     */
    public BaseIOException(final int code, final String message, final Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Nullable
    @Override
    public String getMessage() {
        // Overridden only to mark the result nullable, since both the message and the cause may be
        // null.
        return super.getMessage();
    }

}
