/*
 * Holds one formatted log record and renders it as text. A Builder records the time, process id
 * and thread id when it is created, and build() copies its fields into an immutable LogEntry.
 * toString joins a bracketed header, the message and an optional extra part, and ends with a
 * newline.
 */
package com.hihonor.honorid.lite.utils.logging;

import android.os.Process;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LogEntry {
    /**
     * 时间
     */
    public final long timeMillis;
    /**
     * 进程id
     */
    public final long pid;
    /**
     * 线程id
     */
    public final long tid;
    /**
     * 等级
     */
    public final int level;
    /**
     * 标签
     */
    public final String tag;
    /**
     * 文件名
     */
    public final String fileName;
    /**
     * 行数
     */
    public final int lineNumber;
    /**
     * 消息
     */
    public final String message;
    /**
     * 附加信息
     */
    public final String extra;
    /**
     * Created per entry, so each LogEntry formats its timestamp with its own formatter and the
     * current default locale.
     */
    public final SimpleDateFormat dateFormat;

    /**
     * LogEntry  构造函数
     *
     * @param builder Builder
     */
    public LogEntry(Builder builder) {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        timeMillis = builder.timeMillis;
        pid = builder.pid;
        tid = builder.tid;
        level = builder.level;
        tag = builder.tag;
        fileName = builder.fileName;
        lineNumber = builder.lineNumber;
        message = builder.message;
        extra = builder.extra;
    }

    /**
     * 新建Builder建造者
     *
     * @param level 打印日志的等级
     * @param tag   打印日志的标签
     * @return Builder
     */
    public static Builder newBuilder(int level, String tag) {
        return new Builder(level, tag);
    }

    /**
     * Maps an android.util.Log priority to one letter, and any value outside the known priorities
     * also falls through to 'V'.
     */
    public static char levelChar(int level) {
        switch (level) {
            case Log.DEBUG:
                return 'D';
            case Log.INFO:
                return 'I';
            case Log.WARN:
                return 'W';
            case Log.ERROR:
                return 'E';
            case Log.ASSERT:
                return 'A';
            case Log.VERBOSE:
            default:
                return 'V';
        }
    }

    public void appendHeader(StringBuilder stringBuilder) {
        // With level INFO, tag "Net", pid 1234, tid 5678 and the Builder defaults, the result is
        // "[<time> I/Net 1234:5678 :0]", where the empty file name leaves nothing before the
        // colon.
        stringBuilder.append("[")
                .append(dateFormat.format(timeMillis))
                .append(" ")
                .append(levelChar(level))
                .append("/")
                .append(tag)
                .append(" ")
                .append(pid)
                .append(":")
                .append(tid)
                .append(" ")
                .append(fileName)
                .append(":")
                .append(lineNumber)
                .append("]");
    }

    public void appendMessage(StringBuilder stringBuilder) {
        // A null message is appended as the text "null".
        stringBuilder.append(message);
    }

    public void appendExtra(StringBuilder stringBuilder) {
        // Only null skips this; because the Builder defaults extra to "", an entry with the
        // defaults still gets the newline, and toString then ends with two newlines.
        if (extra != null) {
            stringBuilder.append('\n').append(extra);
        }
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        appendHeader(stringBuilder);
        stringBuilder.append(" ");
        appendMessage(stringBuilder);
        appendExtra(stringBuilder);
        stringBuilder.append("\n");
        return stringBuilder.toString();
    }

    public static class Builder {
        /**
         * Time, pid and tid are captured when the Builder is created, not when build() is called,
         * so a late build keeps the earlier timestamp.
         */
        public final long timeMillis = System.currentTimeMillis();
        public final long pid = Process.myPid();
        public final long tid = Process.myTid();
        public final int level;
        public final String tag;
        public String fileName;
        public int lineNumber;
        public String message;
        public String extra;

        /**
         * File name, line number and extra start empty or zero; the message stays null until
         * setMessage is called.
         */
        public Builder(int level, String tag) {
            this.level = level;
            this.tag = tag;
            this.fileName = "";
            this.lineNumber = 0;
            this.extra = "";
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public LogEntry build() {
            return new LogEntry(this);
        }
    }
}
