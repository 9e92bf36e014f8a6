package com.hihonor.comp.common.lib.httpclient;

/**
 * Callback for one request result; T is the payload type delivered on success.
 */
public interface CommonCallback<T> {
    /**
     * 返回成功
     *
     * @param code 请求码
     * @param data 成功时返回的对象
     */
    void onSuccess(int code, T data);

    /**
     * 返回失败
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onFailure(int code, String msg);
}
