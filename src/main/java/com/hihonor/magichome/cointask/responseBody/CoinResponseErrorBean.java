/*
 * Holds a server error's code and message as strings, each null until set; @Keep stops code
 * shrinking from removing or renaming the class.
 */
package com.hihonor.magichome.cointask.responseBody;

import androidx.annotation.Keep;

/**
 * 服务器返回的错误信息
 */
@Keep
public class CoinResponseErrorBean {
    private String code;

    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "CoinResponseErrorBean{code='" + code + "', message='" + message + "'}";
    }
}
