/*
 * A static logging facade. Every message goes to logcat under one fixed tag with the caller's tag
 * as a prefix, and it is mirrored to a file through a LogWriter once enableLogToFile has created
 * one. Messages are cut into pieces of at most 800 characters, and each piece is logged
 * separately. k also writes to a second key-message writer set by enableKeyLog. The
 * file-management calls use writerForOut directly, so enableLogToFile must run before
 * compressLogFile, deleteFile or keepLatestTwoFiles.
 */
package com.hihonor.immanager.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志类
 */
public class IMLog {
    private static final String TAG = "IMLog-OUT";
    private static final int LOG_MAXLENGTH = 800;

    /**
     * One printer shared by both enable methods and by disable: enabling with logToFile starts it,
     * and disable(true) stops it.
     */
    private static final LogEventPrinter logPrinter = new LogEventPrinter();
    /**
     * Null until enableLogToFile; while it is null the level methods skip file output.
     */
    private static LogWriter writerForOut;
    private static LogWriter writerForKeyMsg;

    private IMLog() {
    }

    public static void enableKeyLog(String fileName, boolean logToFile) {
        // Each call replaces the previous key writer and runs deleteInvalidLogs on the new one
        // before it is used.
        writerForKeyMsg = new LogWriter(fileName);
        writerForKeyMsg.deleteInvalidLogs();

        if (logToFile) {
            logPrinter.start();
        }
    }

    public static String compressLogFile(String fileName, String passwd) {
        return writerForOut.compressLogFiles(fileName, passwd);
    }

    public static void deleteFile(String fileName) {
        writerForOut.deleteFile(fileName);
    }

    /**
     * With false nothing happens. The writers stay set either way, so file output from the level
     * methods goes on.
     */
    public static void disable(boolean stop) {
        if (stop) {
            logPrinter.stop();
        }
    }

    public static void enableLogToFile(String fileName, boolean logToFile) {
        writerForOut = new LogWriter(fileName);
        writerForOut.deleteInvalidLogs();

        if (logToFile) {
            logPrinter.start();
        }
    }

    public static void keepLatestTwoFiles() {
        writerForOut.keepLatestTwoFiles();
    }

    /**
     * 打印关键流程日志
     */
    public static void k(String tag, String message) {
        // Each piece goes to logcat and to both writers when they are set, so key messages also
        // land in the general file.
        for (String stringStub : splitString(message)) {
            Log.i(TAG, tag + ":" + stringStub);
            if (writerForOut != null) {
                writerForOut.writeLogToFile(Log.INFO, tag, stringStub);
            }
            if (writerForKeyMsg != null) {
                writerForKeyMsg.writeLogToFile(Log.INFO, tag, stringStub);
            }
        }
    }

    /**
     * 打印DEBUG日志
     */
    public static void d(String tag, String message) {
        for (String stringStub : splitString(message)) {
            Log.d(TAG, tag + ":" + stringStub);
            if (writerForOut != null) {
                writerForOut.writeLogToFile(Log.DEBUG, tag, stringStub);
            }
        }
    }

    /**
     * 打印ERROR日志
     */
    public static void e(String tag, String message) {
        for (String stringStub : splitString(message)) {
            Log.e(TAG, tag + ":" + stringStub);
            if (writerForOut != null) {
                writerForOut.writeLogToFile(Log.ERROR, tag, stringStub);
            }
        }
    }

    /**
     * 打印INFO日志
     */
    public static void i(String tag, String message) {
        for (String stringStub : splitString(message)) {
            Log.i(TAG, tag + ":" + stringStub);
            if (writerForOut != null) {
                writerForOut.writeLogToFile(Log.INFO, tag, stringStub);
            }
        }
    }

    /**
     * 打印INFO日志
     */
    public static void r(String tag, String message) {
        // Same output as i, at INFO level.
        for (String stringStub : splitString(message)) {
            Log.i(TAG, tag + ":" + stringStub);
            if (writerForOut != null) {
                writerForOut.writeLogToFile(Log.INFO, tag, stringStub);
            }
        }
    }

    /**
     * 打印VERBOSE日志
     */
    public static void v(String tag, String message) {
        for (String stringStub : splitString(message)) {
            Log.v(TAG, tag + ":" + stringStub);
            if (writerForOut != null) {
                writerForOut.writeLogToFile(Log.VERBOSE, tag, stringStub);
            }
        }
    }

    /**
     * 打印WARNING日志
     */
    public static void w(String tag, String message) {
        for (String stringStub : splitString(message)) {
            Log.w(TAG, tag + ":" + stringStub);
            if (writerForOut != null) {
                writerForOut.writeLogToFile(Log.WARN, tag, stringStub);
            }
        }
    }

    public static void printLogEvent(LogEvent logEvent) {
        logPrinter.print(logEvent);
    }

    /**
     * 打印异常堆栈
     */
    public static void printStackTrace(String tag, Throwable ex) {
        e(tag, Log.getStackTraceString(ex));
    }

    /**
     * 拆分字符串
     */
    private static List<String> splitString(String message) {
        // Pieces run [0,800), [800,1600) and so on, so 1700 characters give three pieces, the last
        // of 100. A length that is an exact multiple of 800 ends without an empty tail, and an
        // empty message still yields one empty piece.
        int divid = 0;
        List<String> stringStubList = new ArrayList<>();
        int length = message.length();
        int start = 0;
        int end = LOG_MAXLENGTH;
        while (divid <= message.length() / LOG_MAXLENGTH) {
            if (length <= end) {
                String substring = message.substring(start, length);
                stringStubList.add(substring);
                break;
            }
            String substring = message.substring(start, end);
            stringStubList.add(substring);
            divid += 1;
            start = end;
            end = end + LOG_MAXLENGTH;
        }
        return stringStubList;
    }
}
