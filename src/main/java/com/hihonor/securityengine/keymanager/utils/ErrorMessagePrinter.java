package com.hihonor.securityengine.keymanager.utils;

/**
 * Logs the common argument errors of the key manager.
 */
public final class ErrorMessagePrinter {
    private ErrorMessagePrinter() {
    }

    public static void emptyParameters(String tag) {
        HnLog.error(tag, "Parameters are empty!");
    }

    public static void algorithmNotSupported(String tag) {
        HnLog.error(tag, "Algorithm not supported!");
    }
}
