/*
 * Serializable response envelope of an Integer code, a description and a payload of type T.
 * RetryInterceptor parses bodies into this class and compares its code against its token error
 * codes.
 */
package com.hihonor.android.support.net.self;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class BaseResp<T> implements Serializable {
    public static final int NULL_BODY = -1;

    /**
     * Boxed, so an absent code is null, which RetryInterceptor treats as no match.
     */
    private Integer code;

    private String desc;

    private T data;

    public Integer getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getDesc() {
        return desc;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        // A null data prints as an empty string rather than "null".
        return "BaseResp{" + "code=" + code + ", desc='"
            + desc + '\'' + ", data=" + (data == null ? "" : data.toString()) + '}';
    }
}
