/*
 * Stand-in for the FAQ SDK's bundled copy of xUtils: a non-2xx answer.
 */
package org.xutilsfaqedition.ex;

import java.io.IOException;

public class HttpException extends IOException {
    private final int code;

    private final String result;

    public HttpException(int code, String detailMessage, String result) {
        super(detailMessage);
        this.code = code;
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }
}
