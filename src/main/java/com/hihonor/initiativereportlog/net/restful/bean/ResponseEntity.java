/*
 * Wraps any reply in a generic envelope on a BaseObservable. The envelope has a code, an error
 * code, an error description, a cnMessage text and a payload of type T, all as public fields.
 */
package com.hihonor.initiativereportlog.net.restful.bean;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;

/**
 * 响应实体
 */
public class ResponseEntity<T> extends BaseObservable {
    public String cnMessage;
    public String code;
    public T data;
    public String errorCode;
    public String errorDesc;

    @NonNull
    @Override
    public String toString() {
        // Prints only errorCode, errorDesc and data; code and cnMessage are left out of the log
        // text.
        return "ResponseEntity{" +
                "errorCode='" + errorCode + '\'' +
                ", errorDesc='" + errorDesc + '\'' +
                ", data=" + data +
                '}';
    }
}
