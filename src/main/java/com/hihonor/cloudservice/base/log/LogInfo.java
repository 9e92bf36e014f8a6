/*
 * Builds one log record: construction stamps the wall-clock time, thread id and process id, and
 * reads the file name and line number of the stack frame at stackDepth. The message text then
 * builds up through append and appendThrowable. Nothing is formatted until getHeader, getMessage
 * or toString runs. Printer creates records with a depth of 8, so the location names a frame
 * further down the call chain than this class. Header and message are kept apart so that a caller
 * can log the header together with the message, or the message alone.
 */
package com.hihonor.cloudservice.base.log;

import android.os.Process;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Log information
 */
public class LogInfo {
    private static final String LEVEL_E = "E";
    private static final String LEVEL_W = "W";
    private static final String LEVEL_I = "I";
    private static final String LEVEL_D = "D";

    /**
     * Filled by append and appendThrowable; read only when appendMessage copies it behind the
     * header.
     */
    public final StringBuilder message = new StringBuilder();

    public int pid;

    public long timeMillis;

    public long threadId;

    public String fileName;

    public int lineNumber;

    public int level;

    /**
     * Index into the current thread's stack trace that picks the caller frame. If the trace is
     * shorter than this, fileName stays null and lineNumber stays 0, and the header ends in
     * "null:0".
     */
    public int stackDepth;

    /**
     * Kept as the default when the constructor receives a null tag.
     */
    public String tag = "CloudService";

    public String module;

    public LogInfo(int stackDepth, String module, int level, String tag) {
        this.timeMillis = 0;
        this.threadId = 0;
        this.stackDepth = stackDepth;
        this.module = module;
        this.level = level;
        if (tag != null) {
            this.tag = tag;
        }
        // Capturing here means the time and location describe when the record was created, not
        // when it is printed.
        captureCallerInfo();

    }

    /**
     * Maps the four Android priorities to one letter. Any other value prints as its number, so
     * Log.VERBOSE (2) shows as "2".
     */
    public static String levelName(int level) {
        switch (level) {
            case Log.DEBUG:
                return LEVEL_D;
            case Log.INFO:
                return LEVEL_I;
            case Log.WARN:
                return LEVEL_W;
            case Log.ERROR:
                return LEVEL_E;
            default:
                return String.valueOf(level);
        }
    }

    /**
     * append will append obj to log message.
     */
    public <T> LogInfo append(T obj) {
        message.append(obj);
        return this;
    }

    public final StringBuilder appendMessage(StringBuilder builder) {
        // The leading space separates the message from the closing bracket of the header in
        // toString and in Printer's concatenation.
        builder.append(' ');
        builder.append(message.toString());
        return builder;
    }

    public final StringBuilder appendHeader(StringBuilder info) {
        // A new formatter is made on each call, so no formatter state is shared between threads.
        // It uses the device's default locale and time zone.
        SimpleDateFormat logFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",
                Locale.getDefault());
        return info.append('[')
                .append(logFormat.format(timeMillis))
                .append(' ')
                .append(levelName(level))
                .append('/')
                .append(tag)
                .append('/')
                .append(module)
                .append(' ')
                .append(pid)
                .append(':')
                .append(threadId)
                .append(' ')
                .append(fileName)
                .append(':')
                .append(lineNumber)
                .append(']');
    }

    /**
     * appendThrowable will append throwable log stack trace to log message.
     */
    public LogInfo appendThrowable(Throwable tr) {
        // Log.getStackTraceString returns an empty string for a null throwable, so a newline is
        // still appended. Printer always passes null, which means its messages end with '\n'.
        append('\n').append(Log.getStackTraceString(tr));
        return this;
    }

    public String getMessage() {
        StringBuilder info = new StringBuilder();
        appendMessage(info);
        return info.toString();
    }

    /**
     * getHeader will return the basic information of the log header.
     */
    public String getHeader() {
        StringBuilder info = new StringBuilder();
        appendHeader(info);
        return info.toString();
    }

    public final LogInfo captureCallerInfo() {
        timeMillis = System.currentTimeMillis();
        Thread thread = Thread.currentThread();
        threadId = thread.getId();
        pid = Process.myPid();

        // The depth counts from the top of this array, which includes this method's own frames, so
        // changing the call path that leads here shifts which frame is reported.
        StackTraceElement[] stackTrace = thread.getStackTrace();
        if (stackTrace.length > stackDepth) {
            StackTraceElement element = stackTrace[stackDepth];
            fileName = element.getFileName();
            lineNumber = element.getLineNumber();
        }
        return this;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        appendHeader(builder);
        appendMessage(builder);
        return builder.toString();
    }
}
