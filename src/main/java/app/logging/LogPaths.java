/*
 * Finds the directory for log files and masks MAC addresses for output. getLogDir first reads the
 * "logs" preference through PrefsStore using the static appContext. If that is empty, it falls
 * back to a logs folder under the external cache directory.
 */
package app.logging;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogPaths {
    /**
     * Must be set by the app; while it is null, readPref returns "" and getLogDir returns "".
     */
    public static Context appContext;

    /**
     * 获取日志存放路径
     * 优先级：预先指定的路径->App默认外部路径->空字符串""
     */
    public static String getLogDir(){
        String logDir = PrefsStore.readPref(appContext, "logs");
        if (!TextUtils.isEmpty(logDir)) {
            return logDir;
        }
        if (null != appContext) {
            try {
                File cacheDir = appContext.getExternalCacheDir();
                if (cacheDir != null) {
                    // The default path ends with a separator, which Logger2 relies on when it
                    // concatenates file names.
                    logDir = appContext.getExternalCacheDir().getCanonicalPath() + File.separator + "logs" + File.separator;
                }
            } catch (IOException ex) {
               Logger2.logDebug("c", "get appLogPath failed");
            }
            // If the preference is unset and there is no external cache directory, or the path
            // lookup throws, this is readPref's result, which can be null rather than "".
            return logDir;
        }
        return "";
    }

    /**
     * MAC地址脱敏
     */
    public static String maskMacAddress(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return "";
        }
        // The pattern must match the whole string: six hex pairs joined by colons. For example,
        // "AA:BB:CC:DD:EE:FF" becomes "AA:BB:*:*:FF", while dash-separated or shorter forms return
        // "".
        Pattern pattern = Pattern.compile("[0-9a-fA-F]{2}(:[0-9a-fA-F]{2}){5}");
        Matcher matchedMAC = pattern.matcher(mac);
        if (!matchedMAC.matches()) {
            return "";
        }
        return mac.substring(0, 5) + ":*:*:" + mac.substring(mac.length() - 2);
    }
}
