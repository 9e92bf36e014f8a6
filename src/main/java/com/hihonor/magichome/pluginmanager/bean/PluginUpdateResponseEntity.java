/*
 * Generic reply of the plugin version query, carrying a status code, a message and a payload of
 * type T; isSuccess compares the code with REQUEST_STATUS_SUCCESS.
 */
package com.hihonor.magichome.pluginmanager.bean;

import androidx.annotation.Keep;

import androidx.annotation.NonNull;

/**
 * 插件版本查询接口返回实体
 */
@Keep
public class PluginUpdateResponseEntity<T> {
    /**
     * 请求成功的返回码
     */
    public static final int REQUEST_STATUS_SUCCESS = 0;

    /**
     * Starts at -1, so an entity whose code was never set reads as not successful.
     */
    private int code = -1;

    private String msg;

    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * 服务器返回状态是否请求成功
     */
    public boolean isSuccess() {
        return code == REQUEST_STATUS_SUCCESS;
    }

    @NonNull
    @Override
    public String toString() {
        // Leaves data out, so only code and msg show.
        return "PluginUpdateResponseEntity{code=" + code + ", msg='" + msg + "'}";
    }
}
