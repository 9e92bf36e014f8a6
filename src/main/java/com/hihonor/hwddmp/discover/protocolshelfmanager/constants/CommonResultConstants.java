package com.hihonor.hwddmp.discover.protocolshelfmanager.constants;

/**
 * Common result constants.
 */
public class CommonResultConstants {
    /**
     * Operation success code.
     */
    public static final int SUCCESS = 0;

    /**
     * Operation failed response code.
     */
    public static final int ERROR = -1;

    /**
     * Waiting for asynchronous results success code.
     */
    public static final int WAIT_ASYNC_RESULT = 2;
}
