package com.hihonor.comp.common.lib.db.exception;

/**
 * db运行时异常
 */
public class HWDBLibDbException extends HWDBLibBaselException {
    /**
     * 构造方法
     *
     * @param message message
     */
    public HWDBLibDbException(String message) {
        // There is no no-argument constructor here, so every instance carries a message, a cause,
        // or both.
        super(message);
    }

    /**
     * 构造方法
     *
     * @param cause Throwable
     */
    public HWDBLibDbException(Throwable cause) {
        super(cause);
    }

    /**
     * 构造方法
     *
     * @param message 异常信息
     * @param cause Throwable
     */
    public HWDBLibDbException(String message, Throwable cause) {
        super(message, cause);
    }
}
