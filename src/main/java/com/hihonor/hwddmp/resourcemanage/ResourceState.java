/*
 * Lists the states a resource can be in, each paired with a fixed int code, and converts codes
 * back to states.
 */
package com.hihonor.hwddmp.resourcemanage;

/**
 * 资源状态枚举
 */
public enum ResourceState {
    UNKNOWN(-1),

    NO_DEPEND(0),

    NEED_DOWNLOAD(1),

    NEED_UPDATE(2),

    DOWNLOADING(3),

    NEED_SWITCH(4),

    ALREADY_UPDATED(5),

    NEED_DELETED(6),

    DOWNLOAD_FAIL(7),

    UPDATE_FAIL(8),

    ABORT_DOWNLOAD(9),

    DOWNLOAD_FAIL_HTTP_TIMEOUT(10);

    private final int value;

    ResourceState(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Overloads the enum's implicit valueOf(String); the switch must list every code from the
     * constructors. For example 5 gives ALREADY_UPDATED, while 11 or any other unlisted value,
     * including -1, falls to UNKNOWN.
     */
    public static ResourceState valueOf(int value) {
        switch (value) {
            case 0:
                return NO_DEPEND;
            case 1:
                return NEED_DOWNLOAD;
            case 2:
                return NEED_UPDATE;
            case 3:
                return DOWNLOADING;
            case 4:
                return NEED_SWITCH;
            case 5:
                return ALREADY_UPDATED;
            case 6:
                return NEED_DELETED;
            case 7:
                return DOWNLOAD_FAIL;
            case 8:
                return UPDATE_FAIL;
            case 9:
                return ABORT_DOWNLOAD;
            case 10:
                return DOWNLOAD_FAIL_HTTP_TIMEOUT;
            default:
                return UNKNOWN;
        }
    }

}
