package com.hihonor.honorid.lite.utils.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.hihonor.honorid.lite.utils.logging.LogEntry;

/**
 * Log helper of the sign-in code. Each call names a tag, a message and whether the message may be
 * printed as it is (true) or holds user data and is printed only when the app is debuggable (false).
 */
public final class Logger2 {
    private static final String TAG_PREFIX = "HnIDLite_";

    private static volatile boolean isDebuggable = false;

    private Logger2() {
    }

    /** Reads from the app whether messages holding user data may be printed. */
    public static void init(Context context) {
        if (context != null && context.getApplicationInfo() != null) {
            isDebuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }

    private static void print(int level, String tag, String msg, boolean isPrintable) {
        LogEntry entry = LogEntry.newBuilder(level, tag)
                .setMessage(isPrintable || isDebuggable ? msg : "*")
                .build();
        StringBuilder text = new StringBuilder();
        entry.appendMessage(text);
        Log.println(level, TAG_PREFIX + tag, text.toString());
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
