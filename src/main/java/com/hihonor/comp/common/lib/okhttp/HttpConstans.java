/*
 * Holds shared HTTP constants: request methods, header names, status and error codes, and the
 * default charset. The private constructor keeps the class from being instantiated.
 */
package com.hihonor.comp.common.lib.okhttp;

/**
 * Http 相关常量参数
 */
public class HttpConstans {
    /**
     * 请求方法
     */
    public static final String METHOD_GET = "GET";

    /**
     * 请求方法
     */
    public static final String METHOD_POST = "POST";

    /**
     * http请求失败
     */
    public static final int HTTP_FAILED_ERR = -2;

    /**
     * http请求参数错误
     */
    public static final int HTTP_PARAM_ERR = -1;

    /**
     * Common Http Response Error
     */
    public static final int HTTP_UNPACKING_ERR = -1;

    public static final String CONTENTTYPE_JSON = "application/json";

    public static final String HEADER_CONTENTTYPE = "Content-Type";

    public static final String HEADER_AUTHORIZATION = "Authorization";

    public static final String HEADER_X_HUID = "x-huid";

    public static final String HEADER_X_REQUESTID = "x-requestId";

    public static final String HEADER_X_APPVERSION = "x-appVersion";

    public static final String HEADER_X_PHONEOS = "x-phoneOs";

    public static final String HEADER_X_APPID = "x-appId";

    /**
     * Ends with a space so a token can be appended directly to form the Authorization value.
     */
    public static final String NAME_BEARER = "Bearer ";

    public static final int STATUS_OK = 200;

    /**
     * 请求超时
     */
    public static final int REQUEST_TIMEOUT = -2;

    public static final int ERROR_CODE_MAX_COUNT = 9004;

    /**
     * 默认字符集
     */
    public static final String CHARSET_DEFAULT = "UTF-8";

    /**
     * Used by OkHttpHwClient as a request header name: getRequest writes the timeout into it, and
     * DynamicTimeoutInterceptor reads it back as milliseconds.
     */
    public static final String TAG_TIMEOUT = "timeout";

    public static final String CONNNECT_TYPE_LOCAL = "Local";

    private HttpConstans() {
    }
}
