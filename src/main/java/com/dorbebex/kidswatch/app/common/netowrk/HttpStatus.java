package com.dorbebex.kidswatch.app.common.netowrk;

/**
 * 错误码定义
 */
public class HttpStatus {
    /**
     * 成功
     */
    public static final int STATUS_OK = 0;

    /**
     * 未登录
     */
    public static final int STATUS_ERROR_NOT_LOGIN = 2;

    /**
     * accessToken过期
     */
    public static final int STATUS_ACCESSTOKEN_EXPIRED = 100022;

    /**
     * accesstoken不合法
     */
    public static final int STATUS_ACCESSTOKEN_VERIFY_ERROR = 10001;

}
