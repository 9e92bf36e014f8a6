// Stand-in for the vivo push SDK (not served by any registry): push works only where the
// service app is installed. Thrown when push cannot start.
package com.vivo.push.util;

public class VivoPushException extends Exception {
    private final int code;

    public VivoPushException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
