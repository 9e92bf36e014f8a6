/*
 * Holds one server reply as a mutable bean: the payload, an error code and a message, filled
 * through the setters or through the data constructor.
 */
package com.hihonor.honorchoice.basic.entity;

/**
 * 接口返回结果：数据、错误码与提示信息
 *
 * @param <T> 数据类型
 */
public class ResponseBean<T> {
    private T data;

    /**
     * Stays 0 unless set, because neither constructor touches it.
     */
    private int errorcode;

    private String msg;

    /**
     * Leaves data and msg null and errorcode 0, to be filled through the setters.
     */
    public ResponseBean() {
    }

    public ResponseBean(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
