package com.hihonor.adsdk.base.callback;

/**
 * 接口请求的回调：成功时给出结果，失败时给出错误码和原因
 *
 * @param <T> 结果类型
 */
public interface ApiCallback<T> {
    /**
     * 请求成功
     *
     * @param result 结果
     */
    void onResult(T result);

    /**
     * 请求失败
     *
     * @param errorCode 错误码
     * @param throwable 原因
     */
    void onException(String errorCode, Throwable throwable);
}
