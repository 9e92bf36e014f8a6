package com.hihonor.deviceauthengine.constants;

/**
 * Operations of the device auth engine and their codes on the wire.
 */
public enum OperationCode {
    CODE_NULL(0),
    BIND(1),
    AUTHENTICATE(2),
    UNBIND(3),
    AUTH_KEY_AGREEMENT(4);

    private final int mCode;

    OperationCode(int code) {
        mCode = code;
    }

    public int toInt() {
        return mCode;
    }

    /**
     * The operation of a code; CODE_NULL for an unknown one.
     */
    public static OperationCode valueOf(int code) {
        for (OperationCode operation : values()) {
            if (operation.mCode == code) {
                return operation;
            }
        }
        return CODE_NULL;
    }
}
