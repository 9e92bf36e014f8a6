package com.dorbebex.kidswatch.app.core.network.gateway;

/**
 * 统一网关的返回
 *
 */

public interface IGatewayCallback<T> {
    /**
     * 请求成功回调
     *
     * @param code 错误码
     * @param data 返回data解析lists
     */
    void onSuccess(int code,T data);

    /**
     * 请求失败回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onFail(int code, String msg);

}
