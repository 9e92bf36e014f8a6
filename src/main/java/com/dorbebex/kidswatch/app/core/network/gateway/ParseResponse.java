/*
 * Result of envelope parsing: a status code, its message and the decoded data, which
 * BaseResponseParser fills only when the status is 0.
 */
package com.dorbebex.kidswatch.app.core.network.gateway;

/**
 * 统一数据解析返回
 *
 */

public class ParseResponse<T> {
    public int errorCode;
    public String errorMsg;
    public T data;

    public ParseResponse(int errorCode, String errorMsg) {
        this(errorCode, errorMsg, null);
    }

    public ParseResponse(int errorCode, String errorMsg, T data) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.data = data;
    }

    /**
     * Status 0 is the only success value, the same condition under which BaseResponseParser
     * decodes data.
     */
    public boolean isSuccess() {
        return errorCode == 0;
    }

    @Override
    public String toString() {
        return "ParseResponse{" +
                "errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", data=" + data +
                '}';
    }
}
