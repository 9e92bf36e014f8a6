/*
 * Formats log calls into one-line records and sends them both to logcat and to the file writer.
 * Every public level method ends in printLog with a numeric level from 1 (verbose) to 5 (error).
 * debug runs only when the app is debuggable or the beta flag from App is set; verbose and the two
 * masking methods run only when debuggable; info, warn and error always run. printLog echoes to
 * logcat under one fixed tag only in debug or beta mode, but it always builds a timestamped file
 * line and queues it through LogWriter.writeLog. The filter methods first rewrite the text with
 * regular expressions that replace the value after each known sensitive key with asterisks, and
 * debug state is read once from the application flags and cached.
 */
package com.hihonor.comp.common.lib.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.proxy.DeviceParameters;

import java.io.File;
import java.io.IOException;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * log util
 *
 */
public class LogUtil {
    /**
     * log stricte debug flag
     */
    public static final boolean IS_DEBUG_STRICT_MODE = false;

    /**
     * Closes the "<key>" form of each tag alternative in the masking regex.
     */
    private static final String LOG_LAB_CLOSE_TAG = ">";

    private static final String TAG = "LogUtil";

    private static final String LOG_APOSTROPHE = "\"";

    private static final String LOG_DIR = "Log";

    private static final String BLANK = " ";

    /**
     * Three states for sIsDebug: INIT means the debuggable flag has not been read yet, and ENABLE
     * and DISABLE cache the result.
     */
    private static final int INIT = -1;

    private static final int ENABLE = 1;

    private static final int DISABLE = 0;

    /**
     * Constant true, so printLog queues a file line for every call that reaches it, whatever the
     * build type.
     */
    private static final boolean IS_NEED_FILE_LOG = true;

    /**
     * One logcat tag for all console output; the caller's method name goes into the message
     * instead.
     */
    private static final String CONSOLE_FILTER_TAG = "SmartRouter_Guide";

    private static final String LOG_WEP_KEY = "WepKey";

    private static final String LOG_EQUALS = "=";

    private static final String LOG_SEPARATOR = "|";

    private static final int DEFULT_LIST_SIZE = 16;

    private static final String LOG_ENCRYPTED_CHARACTER = "*****";

    private static final int LIST_SIZE_NORMAL = 256;

    /**
     * Tag names whose text is masked in XML-style messages when DeviceParameters.isHomeDevice() is
     * false; each becomes a lookbehind alternative such as "<Password>".
     */
    private static final String[] KEY_STRING_ARRAY = {"CurrentPin", "NewPin", "PukCode", "SimSavepinPIN",
        "OldPassword", "NewPassword", "newpassword", "imei", "Imei", "imsi", "Imsi", "Msisdn", "Esn", "Meid",
        "WPSPin", "WifiAuthSecret", "WifiWepKey1", "WifiWepKey2", "WifiWepKey3", "WifiWepKey4", "WifiWpapsk",
        "WifiWep128Key1", "WifiWep128Key2", "WifiWep128Key3", "WifiWep128Key4", "MixWifiWpapsk", "wifiwisprpwd",
        "Password", "Content", "Phone", "SesInfo", "TokInfo", "SimLockCode", "password",
        "CurrentPassword", "currentpassword", "SerialNumber", "Iccid", "phone", "phone_number", "Number", "pppoeuser",
        "pppoepwd", "connectionrequestpassword", "tunnel_password", "ppp_password", "MacAddress1", "MacAddress2",
        "macaddress", "MACAddress", "WifiMac", "WifiMacFilterMac0", "WifiMacFilterMac1", "WifiMacFilterMac2",
        "WifiMacFilterMac3", "WifiMacFilterMac4", "WifiMacFilterMac5", "WifiMacFilterMac6", "WifiMacFilterMac7",
        "WifiMacFilterMac8", "WifiMacFilterMac9", "value", "currentmac", "hostmac", "factorymac", "mac", "Mac",
        "Username", "salt", "rsan", "rsae", "pwd", "username", "clientproof", "IMEI", "Name", "deviceId", "roomName",
        "gatewayId", "hiv", "fwv", "hwv", "swv", "id", "MAC", "DeviceName", "ssid", "sessionID",
        "deviceName", "SSID", "UserId", "Token", "url", "csrf_token", "csrf_param", "servernonce", "address",
        "mLocalIP", "newpwd", "confirmpwd", "ID", "MACAddresses", "api", "HostName", "IPAddress", "gateway",
        "serverAddress", "uuid", "mNodeAttrs.deviceName", "deviceMessage", "baseUrl ", "newResult", "WifiSsid"};

    /**
     * Keys masked in JSON-like or key=value text; each adds the two alternatives "\"key\":" and
     * "key=" to the lookbehind, used by filterJson always and by filter on home devices.
     */
    private static final String[] KEY_STRING_JSON_ARRAY = {"WifiWpsApPinCode", "WifiWpsPinCode", "SipNumber",
        "wifiwisprpwd", "Password", "rakey", "upassword", "SerialNumber", "confirmpwd", "newpwd", "curpwd", "wpakey",
        "WpaPreSharedKeyTemp", "WpaPreSharedKey", "password", "SessionID_R3", "SessionID", "CurrentPassword",
        "SN", "deviceId", "homeDeviceId", "Userpassword", "PppPass", "PPPPassword", "TunnelPassword", "AuthPassword",
        "pwd", "connpwd", "acspwd", "conpwd", "secret", "CurrentWepKey", "userpassword", "RadiusKey", "PreSharedKey",
        "WEPKeyIndex", "CurrentKey", "WEPKey", "userID", "userid", "applicationID", "applicationid",
        "developUserSign", "IMEI", "partnerID", "userid", "customerNumber", "payinfo", "MACAddress", "MacAddress",
        "BSSID", "bssid", "X_WlanBridgeMacAddress", "AssociatedDeviceMACAddress", "X_MACAddress", "SourceMACAddress",
        "DestMACAddress", "HostIPAddress", "MACColone", "macaddress", "PassthroughMACAddress", "Chaddr", "FirstMac",
        "Mac", "mac", "DevId", "MessageInfo", "MACAddresses", "csrf_token", "deviceToken", "ServiceToken",
        "accessToken", "refreshToken", "pppmac", "dhcpmac", "pppusername", "userName", "UserName", "Username",
        "username", "salt", "rsan", "rsae", "clientproof", "thunderName", "name", "Name", "roomName", "gatewayId",
        "hiv", "fwv", "hwv", "swv", "id", "MAC", "DeviceName", "ssid", "deviceName", "sessionID", "SSID", "UserId",
        "Token", "url", "csrf_param", "servernonce ", "address", "mLocalIP ", "ID", "api", "HostName", "IPAddress",
        "gateway is", "serverAddress is ", "uuid", "mNodeAttrs.deviceName", "deviceMessage", "baseUrl ",
        "newResult", "WifiSsid"};

    private static final String DIVIDE = "/";

    /**
     * REGEX_START opens a lookbehind group and REGEX_END closes it, then matches the value: one or
     * more characters up to the next '<', ',' or ';', or to the end of the text.
     */
    private static final String REGEX_END = ")[^<,;]+";

    private static final String REGEX_START = "(?<=<";

    /**
     * Cached debuggable state; it stays INIT until isDebugMode can read the application info.
     */
    private static int sIsDebug = INIT;

    private LogUtil() {
    }

    /**
     * 获得debug日志等级
     *
     * @param method 日志标记
     * @param msg 日志内容
     */
    public static void debug(String method, Object... msg) {
        // Skipped unless the build is debuggable or the beta flag is on, which is the same gate
        // printLog uses for console output.
        if (!isDebugMode() && !isBetaVersion()) {
            return;
        }
        // Each argument is followed by a space, so ("rssi", -60) becomes "rssi -60 ".
        String message = combineLogMsg(msg);
        printLog(2, method, message);
    }

    /**
     * 获错误日志等级
     *
     * @param method 日志标记
     * @param msg 日志内容
     */
    public static void error(String method, Object... msg) {
        String message = combineLogMsg(msg);
        // message is a String, so this resolves to the error(String, String) overload rather than
        // calling the varargs form again.
        error(method, message);
    }

    /**
     * 获信息日志等级
     *
     * @param method 日志标记
     * @param msg 日志内容
     */
    public static void info(String method, Object... msg) {
        String message = combineLogMsg(msg);
        info(method, message);
    }

    /**
     * 获verbose日志等级,只有在开发版本的时候才打印调试信息
     *
     * @param method 日志标记
     * @param msg 日志内容
     */
    public static void verbose(String method, Object... msg) {
        // Verbose output is limited to debuggable builds; the beta flag alone does not enable it.
        if (!isDebugMode()) {
            return;
        }

        String message = combineLogMsg(msg);
        printLog(1, method, message);
    }

    /**
     * 获警告日志等级
     *
     * @param method 日志标记
     * @param msg 日志内容
     */
    public static void warn(String method, Object... msg) {
        String message = combineLogMsg(msg);
        warn(method, message);
    }

    /**
     * 打印错误日志.
     *
     * @param method 日志标记
     * @param throwable 异常的信息
     * @param msg 日志内容
     */
    public static void error(String method, Throwable throwable, Object... msg) {
        String message = combineLogMsg(msg);
        // Log.getStackTraceString returns an empty string for a null throwable, so the content
        // then ends with the message and a space.
        String content = message + " " + Log.getStackTraceString(throwable);
        error(method, content);
    }

    /**
     * 获信息日志等级
     *
     * @param method 日志标记
     * @param msg 日志内容
     */
    public static void info(String method, String msg) {
        printLog(3, method, msg);
    }

    /**
     * 获警告日志等级
     *
     * @param method 日志标记
     * @param msg 日志内容
     */
    public static void warn(String method, String msg) {
        printLog(4, method, msg);
    }

    /**
     * 获得调试日志等级
     *
     * @param method 日志标记
     * @param msg 日志内容
     */
    public static void debug(String method, String msg) {
        if (!isDebugMode() && !isBetaVersion()) {
            return;
        }

        printLog(2, method, msg);
    }

    /**
     * 获错误日志等级
     *
     * @param method 日志标记
     * @param msg 日志内容
     */
    public static void error(String method, String msg) {
        printLog(5, method, msg);
    }

    /**
     * 获 Verbose  日志等级,只有在开发版本的时候才打印调试信息
     *
     * @param method 日志标记
     * @param msg 日志内容
     */
    public static void verbose(String method, String msg) {
        if (!isDebugMode()) {
            return;
        }

        printLog(1, method, msg);
    }

    /**
     * 打印错误日志.
     *
     * @param method 日志标记
     * @param msg 日志内容
     * @param throwable 异常的信息
     */
    public static void error(String method, String msg, Throwable throwable) {
        String content = msg + " " + Log.getStackTraceString(throwable);
        printLog(5, method, content);
    }

    /**
     * Builds the file record as a timestamp in the form yyyy-MM-dd HH:mm:ss.SSS, then pid-tid, the
     * description LogLevel gives for the level, a slash, the method tag, a colon and the message.
     */
    private static void printLog(int level, String type, String msg) {
        if (isDebugMode() || isBetaVersion()) {
            // Console output is gated again here, so info, warn and error reach logcat only in
            // debug or beta mode, but they still go to the file.
            printToConsole(level, type + ", " + msg);
        }

        if (IS_NEED_FILE_LOG) {
            // SimpleDateFormat is not thread-safe, and a per-call instance means concurrent
            // callers never share one.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH);
            StringBuilder builder = new StringBuilder(LIST_SIZE_NORMAL);
            builder.append(dateFormat.format(Calendar.getInstance().getTime()))
                .append(BLANK)
                .append(Process.myPid())
                .append("-")
                .append(Process.myTid())
                .append(BLANK)
                .append(LogLevel.getLevelDescription(level))
                .append(DIVIDE)
                .append(type)
                .append(": ")
                .append(msg);
            // Only enqueues the line; the file write happens later on LogWriter's worker thread.
            LogWriter.writeLog(builder.toString());
        }
    }

    // level: 1 verbose, 2 debug, 3 info, 4 warn, 5 error
    private static void printToConsole(int level, String message) {
        // Unknown level numbers fall through to Log.d in the final branch.
        if (level == 2) {
            Log.d(CONSOLE_FILTER_TAG, message);
        } else if (level == 3) {
            Log.i(CONSOLE_FILTER_TAG, message);
        } else if (level == 4) {
            Log.w(CONSOLE_FILTER_TAG, message);
        } else if (level == 5) {
            Log.e(CONSOLE_FILTER_TAG, message);
        } else if (level == 1) {
            Log.v(CONSOLE_FILTER_TAG, message);
        } else {
            Log.d(CONSOLE_FILTER_TAG, message);
        }
    }

    /**
     * Returns "" for a null array; null elements are appended as the text "null".
     */
    private static String combineLogMsg(Object... messageList) {
        if (messageList == null) {
            return "";
        }

        StringBuilder builder = new StringBuilder(DEFULT_LIST_SIZE);
        for (Object message : messageList) {
            builder.append(message).append(BLANK);
        }

        return builder.toString();
    }

    /**
     * 日志脱敏处理后以信息等级打印
     *
     * @param method 日志标记
     * @param msg 日志内容
     */
    public static void filter(String method, Object... msg) {
        // Gated on debuggable only; on other builds masked messages are dropped entirely and are
        // not written to the file either.
        if (!isDebugMode()) {
            return;
        }

        // Joins the arguments the same way combineLogMsg does, but passes the result through
        // replaceSensiviveInfo before printing.
        String message = "";
        if (msg != null) {
            StringBuilder builder = new StringBuilder(DEFULT_LIST_SIZE);
            for (Object message1 : msg) {
                builder.append(message1).append(BLANK);
            }
            message = replaceSensiviveInfo(builder.toString());
        }

        printLog(3, method, message);
    }

    /**
     * 日志脱敏处理，包括用户名、密码、属性信息等json格式数据
     *
     * @param method 日志主体
     * @param msg 日志内容
     */
    public static void filterJson(String method, Object... msg) {
        if (!isDebugMode()) {
            return;
        }
        String message = combineLogMsg(msg);
        // Always uses the JSON key list, regardless of the device type that replaceSensiviveInfo
        // checks.
        printLog(3, method, replaceJsonSensitiveInfo(message));
    }

    /**
     * Two passes: the key regex masks the value after each listed key, then on home devices a
     * second regex masks everything inside the braces after "\"WepKey\":{". Example:
     * {"pwd":"abc","x":1} becomes {"pwd":*****,"x":1}, because the value match runs up to the
     * comma.
     */
    private static String replaceJsonSensitiveInfo(String message) {
        if (message == null) {
            return null;
        }
        // The pattern is rebuilt and compiled on every call.
        Pattern pattern = Pattern.compile(makeJsonRegex());
        Matcher matcher = pattern.matcher(message);
        String resultContent = matcher.replaceAll(LOG_ENCRYPTED_CHARACTER);
        if (DeviceParameters.isHomeDevice()) {
            StringBuilder builder = new StringBuilder("(?<=");
            builder.append(LOG_APOSTROPHE)
                .append(LOG_WEP_KEY)
                .append(LOG_APOSTROPHE)
                .append(":\\{")
                .append(")[^\\}]+");

            pattern = Pattern.compile(builder.toString());
            // The first pass's output is NFKC-normalized before the WepKey pass, so compatibility
            // forms such as full-width braces become ASCII and can match.
            String text = Normalizer.normalize(resultContent, Normalizer.Form.NFKC);
            // Example: "WepKey":{"k":"v"} becomes "WepKey":{*****}, because the match runs up to
            // the closing brace.
            resultContent = pattern.matcher(text).replaceAll(LOG_ENCRYPTED_CHARACTER);
        }
        return resultContent;
    }

    /**
     * Chooses the key list by device type. Example on a non-home device:
     * "<Password>abc</Password>" becomes "<Password>*****</Password>", because the value stops at
     * the next '<'.
     */
    private static String replaceSensiviveInfo(String message) {
        if (message == null) {
            return null;
        }
        StringBuilder pureRegex = new StringBuilder(REGEX_START);
        // Both branches open the group with the tag form of the first KEY_STRING_ARRAY entry, so
        // every later alternative starts with LOG_SEPARATOR.
        pureRegex.append(KEY_STRING_ARRAY[0]).append(LOG_LAB_CLOSE_TAG);
        String[] arrString;
        if (DeviceParameters.isHomeDevice()) {
            // This branch builds the same pattern string as makeJsonRegex.
            arrString = KEY_STRING_JSON_ARRAY;
            for (String str : arrString) {
                pureRegex.append(LOG_SEPARATOR)
                    .append(LOG_APOSTROPHE)
                    .append(str)
                    .append(LOG_APOSTROPHE)
                    .append(":")
                    .append(LOG_SEPARATOR)
                    .append(str)
                    .append(LOG_EQUALS);
            }
        } else {
            arrString = KEY_STRING_ARRAY;
            for (String str : arrString) {
                pureRegex.append(LOG_SEPARATOR).append("<").append(str).append(LOG_LAB_CLOSE_TAG);
            }
        }

        // WepKey= is always an alternative, so "WepKey=abc;x" masks to "WepKey=*****;x".
        pureRegex.append(LOG_SEPARATOR).append(LOG_WEP_KEY).append(LOG_EQUALS).append(REGEX_END);

        Pattern pattern = Pattern.compile(pureRegex.toString());
        Matcher matcher = pattern.matcher(message);
        String resultContent = matcher.replaceAll(LOG_ENCRYPTED_CHARACTER);
        // Same second pass as in replaceJsonSensitiveInfo.
        if (DeviceParameters.isHomeDevice()) {
            StringBuilder rs = new StringBuilder("(?<=");
            rs.append(LOG_APOSTROPHE).append(LOG_WEP_KEY).append(LOG_APOSTROPHE).append(":\\{").append(")[^\\}]+");

            pattern = Pattern.compile(rs.toString());
            String text = Normalizer.normalize(resultContent, Normalizer.Form.NFKC);
            resultContent = pattern.matcher(text).replaceAll(LOG_ENCRYPTED_CHARACTER);
        }
        return resultContent;
    }

    /**
     * Pattern string for the JSON key list; replaceJsonSensitiveInfo compiles it on each call.
     */
    private static String makeJsonRegex() {
        StringBuilder pureRegex = new StringBuilder(REGEX_START);
        pureRegex.append(KEY_STRING_ARRAY[0]).append(LOG_LAB_CLOSE_TAG);

        for (String str : KEY_STRING_JSON_ARRAY) {
            pureRegex.append(LOG_SEPARATOR)
                .append(LOG_APOSTROPHE)
                .append(str)
                .append(LOG_APOSTROPHE)
                .append(":")
                .append(LOG_SEPARATOR)
                .append(str)
                .append(LOG_EQUALS);
        }

        pureRegex.append(LOG_SEPARATOR).append(LOG_WEP_KEY).append(LOG_EQUALS).append(REGEX_END);
        return pureRegex.toString();
    }

    /**
     * 获取日志路径.
     *
     * @return 获的字符串.
     */
    public static String getAppLogPath() {
        String appLogPath = null;
        // This path is under the external files directory plus "Log", while LogWriter writes under
        // the external cache directory.
        File appDir = App.getAppContext().getExternalFilesDir(null);
        if (appDir != null) {
            try {
                appLogPath = appDir.getCanonicalPath();
            } catch (IOException exception) {
                Log.e(TAG, "get app log path failed");
            }
        }
        // Returns "" rather than null when the directory is unavailable or canonicalization fails;
        // otherwise the result ends with a separator.
        if (TextUtils.isEmpty(appLogPath)) {
            return "";
        }
        return appLogPath + File.separator + LOG_DIR + File.separator;
    }

    /**
     * 当前beta开关是否打开
     *
     * @return true-beta开关打开；false-beta开关关闭
     */
    private static boolean isBetaVersion() {
        return App.getBetaVersionFlag();
    }

    /**
     * 判断是否开启调试模式
     *
     * @return true-调试模式开启；false-调试模式关闭
     */
    public static boolean isDebugMode() {
        // Computed lazily: without a context or application info it returns false but leaves
        // sIsDebug at INIT, so a later call tries again.
        if (sIsDebug == INIT) {
            Context context = App.getAppContext();
            if (context == null || context.getApplicationInfo() == null) {
                return false;
            }
            // Once read, the FLAG_DEBUGGABLE result stays cached for the life of the process.
            sIsDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? ENABLE : DISABLE;
        }
        return sIsDebug == ENABLE;
    }
}
