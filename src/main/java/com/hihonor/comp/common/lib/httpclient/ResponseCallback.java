package com.hihonor.comp.common.lib.httpclient;

/**
 * ExHttpClient passes a status or -1, with data as bytes or a String.
 */
public interface ResponseCallback {
    /**
     * 返回成功
     *
     * @param code 请求码
     * @param data 成功时返回的对象
     */
    
    <T> void onRequestSuccess(int code, T data);

    /**
     * 返回失败
     *
     * @param code 错误码
     * @param data 错误信息
     */
   
    <T> void onRequestFailure(int code, T data);
}
