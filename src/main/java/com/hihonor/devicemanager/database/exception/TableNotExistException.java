package com.hihonor.devicemanager.database.exception;

/**
 * TableNotExistException
 */
public class TableNotExistException extends Exception {

    /**
     * 支持无参构造 TableNotExistException
     */
    public TableNotExistException() {
        // Checked exception, so callers must catch or declare it. It can carry a message, a cause,
        // both, or neither.
        super();
    }

    /**
     * 支持有参构造 TableNotExistException
     *
     * @param detailMessage 信息
     */
    public TableNotExistException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * 支持有参构造 TableNotExistException
     *
     * @param throwable 异常
     */
    public TableNotExistException(Throwable throwable) {
        super(throwable);
    }

    /**
     * 支持有参构造 TableNotExistException
     *
     * @param detailMessage 信息
     * @param throwable     异常
     */
    public TableNotExistException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
