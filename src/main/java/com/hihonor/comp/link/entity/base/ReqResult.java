/*
 * Carries a request outcome: errorCode 0 means success and any other value means failure. It also
 * holds error text, the HTTP status and the raw response string. getErrorResult prefers the raw
 * string over the error text.
 */
package com.hihonor.comp.link.entity.base;

import android.text.TextUtils;

/**
 * 统一返回结果
 *<p>
 * 只有错误码为0时，才代表成功 {@link ReqResult#isSuccessCode()}；其他为失败
 *<p>
 * 可通过 {@link ReqResult#getOrigData()} 获取请求返回的原始字符串
 *
 */
public class ReqResult {
    /**
     * 返回错误码，只表示为成功与失败
     */
    public static final int RESTFUL_SUCCESS = 0;

    /**
     * 返回错误码，只表示为成功与失败
     */
    public static final int RESTFUL_FAIL = -1;

    /**
     * 错误码，非0代表错误
     */
    private int errorCode;

    /**
     * 错误描述
     */
    private String errorInfo;

    /**
     * Stays 0 until setHttpStatusCode is called.
     */
    private int httpStatusCode;

    /**
     * 请求的原始字符串
     */
    private String originalData;

    /**
     * 构造函数
     */
    public ReqResult() {
        // A default-built result starts with code -1, so it counts as failed until setErrorCode(0)
        // is called.
        this(RESTFUL_FAIL, null);
    }

    /**
     * 构造函数
     *
     * @param errorCode    errorCode
     * @param originalData originalData
     */
    public ReqResult(int errorCode, String originalData) {
        this.errorCode = errorCode;
        this.originalData = originalData;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /**
     * 获取请求结果的核心参数，当原始字符不为空时，返回原始字符串，否则，返回错误描述
     *
     * @return 原始字符串或错误描述
     */
    public String getErrorResult() {
        // A null or empty raw string falls through to errorInfo. For example, originalData "" and
        // errorInfo "timeout" give "timeout".
        if (!TextUtils.isEmpty(originalData)) {
            return originalData;
        }
        return errorInfo;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public String getOrigData() {
        return originalData;
    }

    /**
     * Always the exact opposite of isSuccessCode; any non-zero code, not just -1, counts as
     * failure.
     */
    public boolean isFailCode() {
        return errorCode != RESTFUL_SUCCESS;
    }

    public boolean isSuccessCode() {
        return errorCode == RESTFUL_SUCCESS;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setHttpStatusCode(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    public void setOrigData(String originalData) {
        this.originalData = originalData;
    }

    @Override
    public String toString() {
        // Leaves out the raw data and the HTTP status.
        return "ReqResult{" + "errCode=" + errorCode + ", errInfo=" + errorInfo + '}';
    }
}
