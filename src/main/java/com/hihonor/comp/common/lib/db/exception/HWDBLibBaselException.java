package com.hihonor.comp.common.lib.db.exception;

/**
 * sql运行时异常
 */
public class HWDBLibBaselException extends RuntimeException {
    /**
     * 空的构造方法
     */
    public HWDBLibBaselException() {
        // Unchecked, so callers need not declare it; each constructor only hands its arguments to
        // RuntimeException.
        super();
    }

    /**
     * message 警示语
     *
     * @param message message
     */
    public HWDBLibBaselException(String message) {
        super(message);
    }

    /**
     * 构造方法
     *
     * @param cause Throwable
     */
    public HWDBLibBaselException(Throwable cause) {
        super(cause);
    }

    /**
     * message 警示语
     *
     * @param message message
     * @param cause Throwable
     */
    public HWDBLibBaselException(String message, Throwable cause) {
        super(message, cause);
    }
}
