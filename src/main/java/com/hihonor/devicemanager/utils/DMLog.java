/*
 * Central logging facade. Each level method splits a message into chunks of at most 800 characters
 * and writes every chunk to logcat under one shared tag, with the caller's tag as a prefix. It
 * also writes to a file writer once enableLogToFile has installed one. k also feeds a second
 * writer set by enableKeyLog. Both enable methods start the shared LogEventPrinter, which disable
 * stops and printLogEvent feeds. The writers are static, so enabling one replaces the previous
 * writer for the whole process.
 */
package com.hihonor.devicemanager.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The controller of all the logs.
 *
 */
public class DMLog {

    /**
     * Every line goes to logcat under this tag, and the caller's tag appears as a "tag:" prefix
     * inside the message instead.
     */
    private static final String TAG = "DMLog-OUT";

    private static final int LOG_MAXLENGTH = 800;

    /**
     * Log writter.
     */
    private static LogWriter writerForOut;

    /**
     * Log writter.
     */
    private static LogWriter writerForKeyMsg;

    private static final LogEventPrinter logPrinter = new LogEventPrinter();

    private DMLog() {

    }

    /**
     * Log detail information.
     */
    public static void d(String tag, String msg) {
        List<String> strings = splitString(msg);
        for (String str : strings) {
            Log.d(TAG, tag + ":" + str);
            if (writerForOut != null) {
                writerForOut.writeLogToFile(Log.DEBUG, tag, str);
            }
        }
    }

    /**
     * Stops only the event printer. Installed writers stay in place and keep receiving log lines.
     */
    public static void disable() {
        logPrinter.stop();
    }

    /**
     * Log error information.
     */

    public static void e(String tag, String msg) {
        List<String> strings = splitString(msg);
        for (String str : strings) {
            Log.e(TAG, tag + ":" + str);
            if (writerForOut != null) {
                writerForOut.writeLogToFile(Log.ERROR, tag, str);
            }
        }
    }

    public static void enableKeyLog(String logType) {
        writerForKeyMsg = new LogWriter(logType);
        logPrinter.start();
    }

    /**
     * Enable write logs to file.
     */
    public static void enableLogToFile(String logType) {

        writerForOut = new LogWriter(logType);
        logPrinter.start();
    }

    /**
     * Log prompt information.
     */
    public static void i(String tag, String msg) {
        List<String> strings = splitString(msg);
        for (String str : strings) {
            Log.i(TAG, tag + ":" + str);
            if (writerForOut != null) {
                writerForOut.writeLogToFile(Log.INFO, tag, str);
            }
        }
    }

    /**
     * Log prompt information, also to the key log.
     */
    public static void k(String tag, String msg) {
        List<String> strings = splitString(msg);
        for (String str : strings) {
            Log.i(TAG, tag + ":" + str);
            if (writerForOut != null) {
                writerForOut.writeLogToFile(Log.INFO, tag, str);
            }
            if (writerForKeyMsg != null) {
                writerForKeyMsg.writeLogToFile(Log.INFO, tag, str);
            }
        }
    }

    public static void printLogEvent(LogEvent logEvent) {
        logPrinter.print(logEvent);
    }

    /**
     * The trace goes through e, so a long trace is split into several error lines.
     */
    public static void printStackTrace(String tag, Throwable tr) {
        String msg = Log.getStackTraceString(tr);
        e(tag, msg);
    }

    /**
     * The output is the same as i; this level has no separate channel.
     */
    public static void r(String tag, String msg) {
        DMLog.i(tag, msg);
    }

    /**
     * Cuts msg into consecutive pieces of at most LOG_MAXLENGTH characters. A 1700-character
     * message gives [0,800), [800,1600) and [1600,1700), and an exactly 800-character message
     * gives one piece. An empty message gives one empty piece, so a line is still logged.
     */
    private static List<String> splitString(String msg) {
        List<String> array = new ArrayList<>();

        int start = 0;
        int end = LOG_MAXLENGTH;

        int len = msg.length();
        // The bound allows one more pass than the number of full chunks, which is enough to reach
        // the remainder; the else branch adds the remainder and then breaks.
        for (int i = 0; i <= msg.length() / LOG_MAXLENGTH; i++) {
            if (len > end) {
                String str = msg.substring(start, end);
                array.add(str);
            } else {
                String str = msg.substring(start, len);
                array.add(str);
                break;
            }

            start = end;
            end = end + LOG_MAXLENGTH;
        }
        return array;
    }

    /**
     * Log verbose information.
     */
    public static void v(String tag, String msg) {
        List<String> strings = splitString(msg);
        for (String str : strings) {
            Log.v(TAG, tag + ":" + str);
            if (writerForOut != null) {
                writerForOut.writeLogToFile(Log.VERBOSE, tag, str);
            }
        }
    }

    /**
     * Warning information.
     */
    public static void w(String tag, String msg) {
        List<String> strings = splitString(msg);
        for (String str : strings) {
            Log.w(TAG, tag + ":" + str);
            if (writerForOut != null) {
                writerForOut.writeLogToFile(Log.WARN, tag, str);
            }
        }
    }
}
