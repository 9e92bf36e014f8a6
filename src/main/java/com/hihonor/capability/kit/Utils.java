/*
 * Helpers for the log and device code: masking a MAC address for output, finding the directory log
 * files go to, reading the app's debuggable flag, and reading the current process name from /proc.
 * Each method reports failure by returning "", false or null, not by throwing.
 */
package com.hihonor.capability.kit;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    private static final String TAG = Utils.class.getSimpleName();

    private static final int END_INDEX_LENGTH = 2;
    private static final int START_LENGTH = 5;

    private Utils() {
    }

    /**
     * Keeps the first two and the last octet of a well-formed address: "aa:bb:cc:dd:ee:ff" becomes
     * "aa:bb:*:*:ff". Input that is not six colon-separated hex pairs gives "".
     */
    public static String convertMac(String macStr) {
        if (TextUtils.isEmpty(macStr)) {
            return "";
        }
        String regex = "[0-9a-fA-F]{2}(:[0-9a-fA-F]{2}){5}";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(macStr);
        if (m.matches()) {
            macStr = macStr.substring(0, START_LENGTH) + ":*:*:"
                    + macStr.substring(macStr.length() - END_INDEX_LENGTH);
        } else {
            macStr = "";
        }
        return macStr;
    }

    /**
     * Returns the external cache directory's canonical path plus "logs" and a closing separator,
     * or "" when there is no context, no external cache dir, or the path cannot be resolved.
     */
    public static String getAppLogPath() {
        if (KitApplication.getContext() == null) {
            return "";
        }
        String logPath = "";
        try {
            String path = KitApplication.getContext().getExternalCacheDir() == null ? "" :
                    KitApplication.getContext().getExternalCacheDir().getCanonicalPath() + File.separator;
            if (path.length() > 0) {
                logPath = path + "logs" + File.separator;
            }
        } catch (IOException e) {
            LogUtil.debug(TAG, "get appLogPath failed");
        }
        return logPath;
    }

    public static boolean isDebug() {
        if (KitApplication.getContext() == null) {
            LogUtil.error(TAG, "isDebug getContext null");
            return false;
        }
        if (KitApplication.getContext().getApplicationInfo() == null) {
            LogUtil.error(TAG, "isDebug getApplicationInfo null");
            return false;
        }
        // True only when the app was built with the debuggable flag set in its ApplicationInfo.
        return (KitApplication.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getProcessName() {
        // The kernel's cmdline file for this pid holds the process name followed by NUL-separated
        // arguments.
        File cmdlineFile = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
        String processName = null;
        BufferedReader cmdlineReader = null;
        try {
            cmdlineReader = new BufferedReader(new InputStreamReader(new FileInputStream(cmdlineFile),
                    StandardCharsets.UTF_8));
            StringBuilder processNameBuilder = new StringBuilder();
            String str;
            // Only the first line is read; cmdline has no line breaks, so that is all of it.
            if ((str = cmdlineReader.readLine()) != null) {
                processNameBuilder.append(str);
            }
            // trim removes every leading and trailing character at or below U+0020, which strips
            // the trailing NULs; on failure processName stays null.
            processName = processNameBuilder.toString().trim();
        } catch (NullPointerException | IOException e) {
            LogUtil.error(TAG, "getProcessName exception!");
        } finally {
            if (cmdlineReader != null) {
                try {
                    cmdlineReader.close();
                } catch (IOException e) {
                    LogUtil.error(TAG, "close stream exception");
                }
            }
        }
        return processName;
    }
}
