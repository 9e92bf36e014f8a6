package com.hihonor.devicemanager.database.exception;

/**
 * NeedRetryException
 */
public class NeedRetryException extends Exception {

    /**
     * 支持无参构造 NeedRetryException
     */
    public NeedRetryException() {
        // Checked exception. DataBaseHelper catches it, calls open() on the helper and retries the
        // operation once before giving up.
        super();
    }

    /**
     * 支持有参构造 NeedRetryException
     *
     * @param detailMessage 信息
     */
    public NeedRetryException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * 支持有参构造 NeedRetryException
     *
     * @param throwable 异常
     */
    public NeedRetryException(Throwable throwable) {
        super(throwable);
    }

    /**
     * 支持有参构造 NeedRetryException
     *
     * @param detailMessage 信息
     * @param throwable     异常
     */
    public NeedRetryException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
