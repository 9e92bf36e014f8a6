package com.hihonor.hm.http.handler;

import java.io.IOException;

import okhttp3.Response;

/**
 * 认证处理器
 * <p>
 * 该类要处理的工作主要是：
 * <ul>
 * <li>根据请求响应结果，判断当前token是否过期</li>
 * <li>执行登录操作,此方法请自行实现线程同步。</li>
 * <li>登录后， 决策出是否要此重试请求定</li>
 * </ul>
 * <p>
 *
 * 结构：
 *          [AuthenticationInterceptor]
 *              | (主业务请求/token管理业务请求）
 *      [Authentication实现]
 */
public interface AuthenticationHandler {
    /**
     * 检查当前登录状态是否过期
     *
     * @param response 请求响应
     * @return true-认证过期
     */
    boolean isAuthExpired(Response response);

    /**
     * 执行登录操作,此方法请自行实现线程同步。
     * 尽管拦截器确保了同一时间只有1个线程执行此方法，但此方法
     * 可能会被多线程调用
     *
     * @return true - 登录成功
     */
    boolean login() throws IOException;

    /**
     * 登录后， 决策出是否要此重试请求定
     *
     * @return true - 重试原请求
     */
    boolean shouldRetryAfterAuth();
}
