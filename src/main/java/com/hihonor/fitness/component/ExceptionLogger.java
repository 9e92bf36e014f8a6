/*
 * Appends an exception's message to the caller's builder, mutating it, and logs the text as an
 * error.
 */
package com.hihonor.fitness.component;

import com.hihonor.fitness.utils.LogUtil;

public final class ExceptionLogger {
    public static void logException(Exception ex, StringBuilder message, String tag) {
        message.append(ex.getMessage());
        LogUtil.error(tag, message.toString());
    }
}
