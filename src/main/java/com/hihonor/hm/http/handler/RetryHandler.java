package com.hihonor.hm.http.handler;

import androidx.annotation.Nullable;

import java.io.IOException;

import okhttp3.Response;

/**
 *
 * 重试处理器
 * <p>
 * 该类要处理的工作主要是：
 * <ul>
 * <li>判断当前请求是否需要重试</li>
 * </ul>
 * <p>
 *
 * 结构：
 *          [RetryInterceptor]
 *              | (主业务请求/重试请求）
 *      [RetryHandler 实现]
 */
public interface RetryHandler {
    /**
     * 判断当前请求是否需要重试
     *
     * @param response  请求响应
     * @param exception IO请求异常
     * @return true-需要重试请求
     */
    boolean canRetry(@Nullable Response response, @Nullable Throwable exception) throws IOException;
}
