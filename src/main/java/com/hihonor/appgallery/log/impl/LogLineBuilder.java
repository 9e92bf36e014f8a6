/*
 * Builds one formatted log record. The constructor captures the time, process id, thread id and
 * the caller's source file and line, and append collects the message text. getHeader renders the
 * bracketed header, getBody renders the space-prefixed message, and toString joins both the same
 * way the wrapper concatenates them. Because capture happens in the constructor, the timestamp is
 * when the builder was created, not when it is printed.
 */
package com.hihonor.appgallery.log.impl;

import android.os.Process;

import com.hihonor.appgallery.log.LogLevel;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class LogLineBuilder {

    /**
     * Index into the current thread's stack trace that is read as the caller's frame.
     */
    public int stackIndex = 0;

    public final StringBuilder message = new StringBuilder();

    public String tag = null;

    public String subTag = "";

    public int level = 0;

    public long timestamp = 0;

    public long threadId = 0;

    public int pid;

    public String fileName;

    public int lineNumber;

    public LogLineBuilder(int stackDepth, String tag, int level, String subTag) {
        this.stackIndex = stackDepth;
        this.tag = tag;
        this.level = level;
        // A null subTag stays empty, so the header shows nothing there rather than the text null.
        if (subTag != null) {
            this.subTag = subTag;
        }

        // Runs last so stackIndex is already set when the frame is read.
        captureCallerInfo();
    }

    /**
     * Appends any object to the end of this formatted output.
     *
     * @param message The object to format and append. If the object is null,
     *                then the String "null" is appended
     * @param <T>     Type of the object.
     * @return The Log-Line
     */
    public <T> LogLineBuilder append(T message) {
        this.message.append(message);
        return this;
    }

    public String getBody() {
        StringBuilder builder = new StringBuilder();
        appendBody(builder);
        return builder.toString();
    }

    public final StringBuilder appendBody(StringBuilder builder) {
        builder.append(' ');// A whitspace between header and message.
        builder.append(message.toString());
        return builder;
    }

    /**
     * get the caller information.
     *
     * @return this builder
     */
    public final LogLineBuilder captureCallerInfo() {
        // Real time.
        timestamp = System.currentTimeMillis();

        // process info.
        Thread thread = Thread.currentThread();
        threadId = thread.getId();
        pid = Process.myPid();

        // Source info.
        StackTraceElement[] stacks = thread.getStackTrace();
        int callerStackIndex = stackIndex;
        // If the stack is shorter than the index, fileName stays null and lineNumber stays 0, so
        // the header ends with null:0.
        if (stacks.length > callerStackIndex) {
            StackTraceElement stackTraceElement = stacks[callerStackIndex];
            fileName = stackTraceElement.getFileName();
            lineNumber = stackTraceElement.getLineNumber();
        }

        return this;
    }

    public String getHeader() {
        StringBuilder builder = new StringBuilder();
        appendHeader(builder);
        return builder.toString();
    }

    public final StringBuilder appendHeader(StringBuilder builder) {
        // Format: [Time Level/Tag/SubTag Pid:ThreadId SourceFile:LineNumber]
        Format dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        builder.append('[');
        String sTimestamp = dateFormat.format(timestamp);
        builder.append(sTimestamp);

        String sLevel = LogLevel.getName(level);
        builder.append(' ');
        builder.append(sLevel);
        builder.append('/');
        // A null tag appears as the text null, since StringBuilder appends null strings that way.
        builder.append(tag);
        builder.append('/');
        builder.append(subTag);
        builder.append(' ');
        builder.append(pid);
        builder.append(':');
        builder.append(threadId);
        builder.append(' ');
        builder.append(fileName);
        builder.append(':');
        builder.append(lineNumber);
        builder.append(']');

        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        appendHeader(builder);
        appendBody(builder);
        return builder.toString();
    }

}
