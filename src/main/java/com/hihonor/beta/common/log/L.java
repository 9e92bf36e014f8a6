/*
 * Static logger that formats each message once, sends it to logcat and, when file logging is on,
 * appends it to a log file under the configured directory. Every setting lives in a volatile
 * static field that only Builder.build writes, so a new configuration takes effect for later
 * calls, while a call already running may see a mix of old and new values. The public level
 * methods all go through log, which applies the master switch, the tag fallback, the optional
 * caller prefix, the throwable text and the border, in that order. File writes are serialised by
 * the class lock on writeToFile.
 */
package com.hihonor.beta.common.log;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Log of the beta SDK: writes to logcat and, when switched on by a {@link Builder}, appends to a
 * log file that is moved to the backup path once it passes the set size.
 */
public final class L {
    private static final String LOG_FILE_NAME = "betaclub_sdk.log";

    private static volatile boolean logSwitch = true;
    private static volatile boolean consoleSwitch = true;
    private static volatile boolean logHeadSwitch = false;
    private static volatile boolean log2FileSwitch = false;
    private static volatile boolean borderSwitch = false;
    private static volatile String globalTag = null;
    private static volatile String filePath = null;
    private static volatile String bakFilePath = null;
    /**
     * The size limit is in bytes: 10485760 is 10 × 1024 × 1024, which is 10 MiB.
     */
    private static volatile long logFileSize = 10485760L;

    private L() {
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg, null);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg, null);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        log(Log.ERROR, tag, msg, tr);
    }

    private static void log(int priority, String tag, String msg, Throwable tr) {
        if (!logSwitch) {
            return;
        }
        // An empty tag falls back to the global tag, and to "L" when none was set. For example,
        // d("", "x") with no Builder tag logs under "L".
        String realTag = TextUtils.isEmpty(tag) ? (globalTag == null ? "L" : globalTag) : tag;
        StringBuilder text = new StringBuilder();
        if (logHeadSwitch) {
            // Index 0 is log itself and index 1 is the public level method, so index 2 is the code
            // that called L. The length check covers a shorter stack.
            StackTraceElement[] stack = new Throwable().getStackTrace();
            if (stack.length > 2) {
                text.append(stack[2].getClassName()).append('.').append(stack[2].getMethodName())
                        .append('(').append(stack[2].getFileName()).append(':').append(stack[2].getLineNumber())
                        .append(") ");
            }
        }
        text.append(msg == null ? "null" : msg);
        if (tr != null) {
            StringWriter sw = new StringWriter();
            tr.printStackTrace(new PrintWriter(sw));
            text.append('\n').append(sw);
        }
        // With the border on, every line, including each line of a stack trace, is prefixed with
        // "| ". For example, two lines a and b become "| a" and "| b".
        String body = borderSwitch ? "| " + text.toString().replace("\n", "\n| ") : text.toString();
        if (consoleSwitch) {
            Log.println(priority, realTag, body);
        }
        // The file is written only when file logging is on and a directory was set, so a null
        // filePath never reaches writeToFile.
        if (log2FileSwitch && !TextUtils.isEmpty(filePath)) {
            writeToFile(priority, realTag, body);
        }
    }

    /**
     * Synchronized on the class so that one caller's size check, move to backup and append cannot
     * interleave with another's.
     */
    private static synchronized void writeToFile(int priority, String tag, String body) {
        File dir = new File(filePath);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File file = new File(dir, LOG_FILE_NAME);
        // The size is checked before appending, so the line that crosses the limit still goes into
        // the current file and the next call moves it. With no backup path set, the file keeps
        // growing.
        if (file.length() > logFileSize && !TextUtils.isEmpty(bakFilePath)) {
            File bakDir = new File(bakFilePath);
            if (bakDir.exists() || bakDir.mkdirs()) {
                File bak = new File(bakDir, LOG_FILE_NAME + ".bak");
                // Only one backup is kept. The old one is deleted first because renameTo is not
                // guaranteed to replace an existing target.
                if (bak.exists() && !bak.delete()) {
                    Log.w(tag, "old backup log not deleted");
                }
                if (!file.renameTo(bak)) {
                    Log.w(tag, "log file not moved to backup");
                }
            }
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        String level = "VVDIWEA".substring(Math.min(Math.max(priority, 0), 6), Math.min(Math.max(priority, 0), 6) + 1);
        // Append mode creates the file when it is missing, for example right after a rotation, and
        // try-with-resources closes it even when write throws. On an IOException the line is lost
        // and only a logcat warning remains.
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(time + " " + level + "/" + tag + ": " + body + "\n");
        } catch (IOException e) {
            Log.w(tag, "log file write failed: " + e.getMessage());
        }
    }

    /**
     * Sets the switches and paths of the log; {@link #build()} applies them.
     */
    public static class Builder {
        private boolean bLogSwitch = true;
        private boolean bConsoleSwitch = true;
        private boolean bLogHeadSwitch = false;
        private boolean bLog2FileSwitch = false;
        private boolean bBorderSwitch = false;
        private String bGlobalTag;
        private String bFilePath;
        private String bBakFilePath;
        private long bLogFileSize = 10485760L;

        public Builder logSwitch(boolean value) {
            bLogSwitch = value;
            return this;
        }

        public Builder consoleSwitch(boolean value) {
            bConsoleSwitch = value;
            return this;
        }

        public Builder globalTag(String value) {
            bGlobalTag = value;
            return this;
        }

        public Builder logHeadSwitch(boolean value) {
            bLogHeadSwitch = value;
            return this;
        }

        public Builder log2FileSwitch(boolean value) {
            bLog2FileSwitch = value;
            return this;
        }

        public Builder filePath(String value) {
            bFilePath = value;
            return this;
        }

        public Builder bakFilePath(String value) {
            bBakFilePath = value;
            return this;
        }

        public Builder logFileSize(long value) {
            bLogFileSize = value;
            return this;
        }

        public Builder borderSwitch(boolean value) {
            bBorderSwitch = value;
            return this;
        }

        /**
         * Copies every setting into the static fields, including unset ones as null or their
         * defaults, so a second build replaces the previous configuration rather than merging with
         * it. The returned L instance holds no state of its own.
         */
        public L build() {
            logSwitch = bLogSwitch;
            consoleSwitch = bConsoleSwitch;
            logHeadSwitch = bLogHeadSwitch;
            log2FileSwitch = bLog2FileSwitch;
            borderSwitch = bBorderSwitch;
            globalTag = bGlobalTag;
            filePath = bFilePath;
            bakFilePath = bBakFilePath;
            logFileSize = bLogFileSize;
            return new L();
        }
    }
}
