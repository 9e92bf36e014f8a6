/*
 * Base for the kit's network errors: an IOException whose numeric code is offset by 10,000,000 and
 * printed as "[code] message".
 */
package com.hihonor.hm.networkkit.exception;

import androidx.annotation.NonNull;

import com.hihonor.hm.common.exception.IException;

import java.io.IOException;

public abstract class AbsNetworkException extends IOException implements IException {
    private static final int BASE_CODE = 10000000; // 10,000,000 base code
    private final int code;

    public AbsNetworkException(int code, String msg) {
        this(code, msg, null);
    }

    /**
     * The message stays null here; it is not derived from the cause.
     */
    public AbsNetworkException(int code, Throwable cause) {
        this(code, null, cause);
    }

    public AbsNetworkException(int code, String msg, Throwable cause) {
        super(msg, cause);
        // For example, code 42 is stored and returned as 10000042. Inputs above 2,137,483,647
        // overflow to a negative code.
        this.code = BASE_CODE + code;
    }

    @Override
    public int getCode() {
        return code;
    }

    @NonNull
    @Override
    public String toString() {
        return "[" + getCode() + "] " + getMessage();
    }
}
