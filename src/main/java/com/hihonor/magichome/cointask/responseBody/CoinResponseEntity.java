/*
 * Wraps a server reply: status code, message, success text, error object and a payload of type T.
 * Success depends only on code equalling the string "200"; the success field is stored but never
 * consulted. isFailed is the plain negation of isSuccess.
 */
package com.hihonor.magichome.cointask.responseBody;

import androidx.annotation.Keep;

/**
 * 服务器通用数据结构
 *
 * @param <T> 待泛型化的data数据类
 */
@Keep
public class CoinResponseEntity<T> {

    /**
     * 服务器返回状态为200
     */
    public static final String REQUEST_STATUS_SUCCESS = "200";

    private String code;

    private T data;

    private CoinResponseErrorBean error;

    private String msg;

    private String success;

    public String getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public CoinResponseErrorBean getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public String getSuccess() {
        return success;
    }

    /**
     * 服务器返回状态是否请求失败
     *
     * @return Boolean
     */
    public boolean isFailed() {
        return !isSuccess();
    }

    /**
     * 服务器返回状态是否请求成功
     *
     * @return Boolean
     */
    public boolean isSuccess() {
        // Calling equals on the constant means a null code yields false instead of throwing, so a
        // reply with no code counts as failed.
        return REQUEST_STATUS_SUCCESS.equals(this.code);
    }

    /**
     * 设置服务器返回状态码
     *
     * @param code 状态码
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setError(CoinResponseErrorBean error) {
        this.error = error;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    @Override
    public String toString() {
        // Concatenation calls toString on error and data, and any absent value prints as null.
        return "CoinResponseEntity{"
                + "code='" + code + '\''
                + ", msg='" + msg + '\''
                + ", success='" + success + '\''
                + ", error=" + error + ", data=" + data +
                '}';
    }
}
