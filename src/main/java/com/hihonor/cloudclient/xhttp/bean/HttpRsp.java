package com.hihonor.cloudclient.xhttp.bean;

/**
 * Envelope of the cloud's answers: a code, a message and the data.
 */
public class HttpRsp<T> {
    public String code;

    public String msg;

    public T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
