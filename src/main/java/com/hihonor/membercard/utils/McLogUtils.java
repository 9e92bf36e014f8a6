/*
 * Formats log lines and forwards them to one replaceable MbLogInterceptor; with no interceptor
 * set, nothing is written. The enabled switch gates every method except the logSafe family, which
 * always forwards and prefixes lines with "McCardLogSafe: ". Methods that add a caller location
 * read the stack frame of whoever called them, so they must be called directly from the code being
 * logged.
 */
package com.hihonor.membercard.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.membercard.okhttp.interceptor.MbLogInterceptor;

import java.util.Arrays;

/**
 * MemberCard日志工具类 - 统一管理日志输出（带调用位置追踪）
 */
public class McLogUtils {
    private static final String TAG = "McCardLog: ";
    /**
     * 日志输出拦截器
     */
    @Nullable
    public static MbLogInterceptor interceptor;
    /**
     * 日志开关
     */
    public static boolean enabled = false;

    /**
     * 获取调用者的方法名、文件名和行号
     *
     * @return 格式：方法名(文件名:行号)
     */
    public static String getCallerLocation() {
        // Frame 0 is this method and frame 1 is the log method that called it, so frame 2 is the
        // code that called the log method. Calling this from an extra helper layer would report
        // the wrong place.
        StackTraceElement element = new Throwable().getStackTrace()[2];
        return element.getMethodName() + "(" + element.getFileName() + ":" + element.getLineNumber() + ") ";
    }

    /**
     * HTTP 相关
     */
    public static void logHttpError(@NonNull String message, @Nullable Throwable e) {
        logRaw("McHttp", message, e);
    }

    /**
     * H5 页面日志
     */
    public static void logH5Page(@Nullable String pageUrl, @Nullable String pageClassName) {
        String content = "H5页面类名（" + pageClassName + ")|" + "URL(" + pageUrl + ")";
        logTagged("h5Log", content, null);
    }

    /**
     * 通用原始日志，tag 与 message 直接拼接输出
     *
     * @param tag     日志标签
     * @param message 日志消息
     * @param e       异常信息（可null）
     */
    public static void logRaw(@NonNull String tag, @NonNull String message, @Nullable Throwable e) {
        if (!enabled) {
            return;
        }
        // 统一判断拦截器是否存在
        if (interceptor != null) {
            // Tag, message and throwable are joined with no separator, and a null throwable
            // becomes the text "null"; for example, logHttpError("timeout", null) sends
            // "McHttptimeoutnull".
            interceptor.log(tag + message + e);
        }
    }

    /**
     * 带自定义标签的日志，tag 单独传给拦截器
     */
    public static void logTagged(@NonNull String tag, @NonNull String message, @Nullable Throwable e) {
        if (!enabled) {
            return;
        }
        if (interceptor != null) {
            // message + e appends "null" when no throwable is given, so lines from logH5Page
            // always end with "null".
            interceptor.logWithTag(tag, message + e);
        }
    }

    /**
     * 纯信息带调用地址
     */
    public static void logInfo(Object info) {
        if (!enabled) {
            return;
        }
        if (interceptor != null) {
            String callerLocation = getCallerLocation();
            String formattedMsg = "McCardLog: " + callerLocation + (info == null ? "null" : info.toString());
            interceptor.log(formattedMsg);
        }
    }

    /**
     * 格式化信息带调用地址
     */
    public static void logFormattedInfo(String format, Object... args) {
        if (!enabled) {
            return;
        }
        if (interceptor != null) {
            String callerLocation = getCallerLocation();
            // The format string is not applied; the arguments are appended as a list, so
            // logFormattedInfo("code=%s", 5) sends "McCardLog: <caller> code=%s ==> [5]".
            String formattedMsg = "McCardLog: " + callerLocation + format + " ==> " + Arrays.deepToString(args);
            interceptor.log(formattedMsg);
        }
    }

    /**
     * 纯信息带调用地址
     */
    public static void logValue(Object info) {
        if (!enabled) {
            return;
        }
        if (interceptor != null) {
            String callerLocation = getCallerLocation();
            String formattedMsg = "McCardLog: " + callerLocation + (info == null ? "null" : info.toString());
            interceptor.log(formattedMsg);
        }
    }

    /**
     * 格式化信息带调用地址
     */
    public static void logFormatted(String format, Object... args) {
        if (!enabled) {
            return;
        }
        if (interceptor != null) {
            String callerLocation = getCallerLocation();
            String formattedMsg = "McCardLog: " + callerLocation + format + " ==> " + Arrays.deepToString(args);
            interceptor.log(formattedMsg);
        }
    }

    /**
     * 明文详细信息带调用地址
     */
    public static void logDetail(Object info) {
        if (!enabled) {
            return;
        }
        if (interceptor != null) {
            String callerLocation = getCallerLocation();
            String formattedMsg = "McCardLog: " + callerLocation + (info == null ? "null" : info.toString());
            interceptor.log(formattedMsg);
        }
    }

    /**
     * 详细格式化信息带调用地址
     */
    public static void logFormattedDetail(String format, Object... args) {
        if (!enabled) {
            return;
        }
        if (interceptor != null) {
            String callerLocation = getCallerLocation();
            String formattedMsg = "McCardLog: " + callerLocation + format + " ==> " + Arrays.deepToString(args);
            interceptor.log(formattedMsg);
        }
    }

    /**
     * 不受日志开关控制的信息，带调用地址
     */
    public static void logSafeValue(Object info) {
        // Skips the enabled check, so this line reaches the interceptor even while logging is
        // switched off.
        if (interceptor != null) {
            String callerLocation = getCallerLocation();
            String formattedMsg = "McCardLogSafe: " + callerLocation + (info == null ? "null" : info.toString());
            interceptor.log(formattedMsg);
        }
    }

    public static void logSafeFormatted(String format, Object... args) {
        if (interceptor != null) {
            String callerLocation = getCallerLocation();
            String formattedMsg = "McCardLogSafe: " + callerLocation + format + " ==> " + Arrays.deepToString(args);
            interceptor.log(formattedMsg);
        }
    }

    public static void logSafeFormattedArgs(String format, Object... args) {
        if (interceptor != null) {
            String callerLocation = getCallerLocation();
            String formattedMsg = "McCardLogSafe: " + callerLocation + format + " ==> " + Arrays.deepToString(args);
            interceptor.log(formattedMsg);
        }
    }

    /**
     * 公共方法：支持自定义日志输出
     */
    public static void setInterceptor(@Nullable MbLogInterceptor customInterceptor) {
        interceptor = customInterceptor;
    }

    /**
     * 运营日志（仅埋点处调用）
     *
     * @param message 日志消息
     * @param e       异常信息（可null）
     */
    public static void logTrack(@NonNull String message, @Nullable Throwable e) {
        // Goes through logTagged with tag "Track", so it obeys the enabled switch.
        logTagged("Track", message, e);
    }

    /**
     * 公共方法：设置日志开关
     */
    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static void logMessage(Object info) {
        if (!enabled) {
            return;
        }
        if (interceptor != null) {
            String callerLocation = getCallerLocation();
            String formattedMsg = "McCardLog: " + callerLocation + (info == null ? "null" : info.toString());
            interceptor.log(formattedMsg);
        }
    }

    public static void logMessageFormatted(String format, Object... args) {
        if (!enabled) {
            return;
        }
        if (interceptor != null) {
            String callerLocation = getCallerLocation();
            String formattedMsg = "McCardLog: " + callerLocation + format + " ==> " + Arrays.deepToString(args);
            interceptor.log(formattedMsg);
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
