/*
 * Sends HTTP request and response text to LogUtil2 at debug level under one fixed tag.
 */
package com.dorbebex.updater.upsdk.http;

import com.dorbebex.updater.upsdk.util.LogUtil2;

/**
 * HTTP日志打印工具类 用于打印请求和响应的日志信息
 */
public class HttpLogPrinter {

    private static final String TAG = "HttpLogPrinter";

    /**
     * 打印HTTP日志
     */
    public static void print(String message) {
        LogUtil2.logDebug(TAG, message);
    }
}
