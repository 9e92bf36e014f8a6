package cloudservice.ipc.sdk.core.log;

import android.util.Log;

/**
 * Log helper of the account SDK code. Each call names a tag, a message and whether the message may
 * be printed as it is (true) or holds user data and is printed only in debug logging (false).
 */
public final class HnLogger2 {
    private static final String PREFIX = "HnID_";

    private HnLogger2() {
    }

    private static void print(int priority, String tag, String msg, boolean isPrintable) {
        String text = msg;
        if (!isPrintable && !Log.isLoggable(PREFIX + tag, Log.DEBUG)) {
            text = "*";
        }
        Log.println(priority, PREFIX + tag, text == null ? "null" : text);
    }

    public static void d(String tag, String msg, boolean isPrintable) {
        print(Log.DEBUG, tag, msg, isPrintable);
    }

    public static void debug(String tag, String msg, boolean isPrintable) {
        print(Log.DEBUG, tag, msg, isPrintable);
    }

    public static void info(String tag, String msg, boolean isPrintable) {
        print(Log.INFO, tag, msg, isPrintable);
    }

    public static void error(String tag, String msg, boolean isPrintable) {
        print(Log.ERROR, tag, msg, isPrintable);
    }
}
