/*
 * Builds and formats single log entries. Creating a Builder captures the time, process id, thread
 * id, level and tag. The caller then sets its detail, line and message fields directly and its
 * stackTrace through setStackTrace. build copies all of these into final fields, and toString
 * joins a bracketed header, the message and an optional stack trace into one newline-terminated
 * string.
 */
package account.client.sdk.common.log.record;

import android.os.Process;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A record of a single log entry.
 */
public class LogRecord {

    public static Builder newBuilder(int level, String tag) {
        return new Builder(level, tag);
    }

    /**
     * Maps android.util.Log priority constants to one letter; any other value, such as 0, also
     * yields 'V'.
     */
    public static char levelLetter(int level) {
        switch (level) {
            case Log.VERBOSE:
                return 'V';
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
            default:
                return 'V';
        }
    }

    /**
     * Each record owns its formatter, so formatting one record shares no formatter state with
     * another; the timestamp is in epoch milliseconds.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
    public final long timestamp;
    public final long pid;

    public final long tid;

    public final int level;

    public final String tag;
    public final String detail;
    public final int line;
    public final String message;
    public final String stackTrace;

    public LogRecord(Builder builder) {
        timestamp = Builder.getTimestamp(builder);
        pid = Builder.getPid(builder);
        tid = Builder.getTid(builder);
        level = Builder.getLevel(builder);
        tag = Builder.getTag(builder);
        detail = Builder.getDetail(builder);
        line = Builder.getLine(builder);
        message = Builder.getStackTrace(builder);
        stackTrace = Builder.getMessage(builder);
    }

    public void appendHeader(StringBuilder builder) {
        // With level DEBUG, tag "Net", pid 100, tid 101 and the Builder's defaults, the header
        // ends "D/Net 100:101 :0]", since detail is empty and line is 0.
        builder.append("[")
                .append(dateFormat.format(timestamp))
                .append(" ")
                .append(levelLetter(level))
                .append("/")
                .append(tag)
                .append(" ")
                .append(pid)
                .append(":")
                .append(tid)
                .append(" ")
                .append(detail)
                .append(":")
                .append(line)
                .append("]");
    }

    public void appendMessage(StringBuilder builder) {
        builder.append(message);
    }

    public void appendStackTrace(StringBuilder builder) {
        // A null field adds nothing, not even the line break.
        if (stackTrace != null) {
            builder.append('\n').append(stackTrace);
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        appendHeader(builder);
        builder.append(" ");
        appendMessage(builder);
        appendStackTrace(builder);
        // Every string ends with a newline, so records can be concatenated one after another.
        builder.append("\n");
        return builder.toString();
    }

    public static class Builder {
        public final long timestamp;

        public final long pid;
        public final long tid;
        public final int level;

        public final String tag;
        public String detail;
        public int line;
        public String message;

        public String stackTrace;

        public Builder(int level, String tag) {
            // Time and ids come from the thread that creates the Builder, at creation rather than
            // when build runs.
            timestamp = System.currentTimeMillis();
            pid = Process.myPid();
            tid = Process.myTid();
            this.level = level;
            this.tag = tag;
            // detail and message start empty and line starts at 0; only stackTrace starts null.
            detail = "";
            line = 0;
            message = "";
        }

        /**
         * Returns this so calls can be chained before build.
         */
        @SuppressWarnings("unused")
        public Builder setStackTrace(final String stackTrace) {
            this.stackTrace = stackTrace;
            return this;
        }

        public static long getTimestamp(Builder builder) {
            return builder.timestamp;
        }

        public static long getPid(Builder builder) {
            return builder.pid;
        }

        public static long getTid(Builder builder) {
            return builder.tid;
        }

        public static int getLevel(Builder builder) {
            return builder.level;
        }

        public static String getTag(Builder builder) {
            return builder.tag;
        }

        public static String getDetail(Builder builder) {
            return builder.detail;
        }

        public static int getLine(Builder builder) {
            return builder.line;
        }

        public static String getStackTrace(Builder builder) {
            return builder.stackTrace;
        }

        public static String getMessage(Builder builder) {
            return builder.message;
        }

        public LogRecord build() {
            return new LogRecord(this);
        }
    }
}
