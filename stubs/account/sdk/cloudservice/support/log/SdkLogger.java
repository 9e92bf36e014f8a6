// Stand-in for the account SDK's log facade (SdkLogger of its cloud-service support and client
// modules): hands each line to android.util.Log. A line marked not printable (it may hold user data)
// is printed as "*" unless the tag's debug logging is on.
package account.sdk.cloudservice.support.log;

import android.util.Log;

public final class SdkLogger {
    private SdkLogger() {
    }

    private static void print(int priority, String tag, String msg, boolean isPrintable) {
        String text = isPrintable || Log.isLoggable(tag, Log.DEBUG) ? msg : "*";
        Log.println(priority, tag, text == null ? "null" : text);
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
