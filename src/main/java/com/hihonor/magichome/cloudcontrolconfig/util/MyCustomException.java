/*
 * Checked exception with a fixed default message or a caller's message and optional cause, kept by
 * @Keep during code shrinking.
 */
package com.hihonor.magichome.cloudcontrolconfig.util;

import androidx.annotation.Keep;

@Keep
public class MyCustomException extends Exception {
    public MyCustomException() {
        super("自定义异常");
    }

    public MyCustomException(String message) {
        super(message);
    }

    public MyCustomException(String message, Throwable cause) {
        super(message, cause);
    }
}
