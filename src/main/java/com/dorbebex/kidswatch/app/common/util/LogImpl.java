/*
 * Writes log lines to logcat and, when enabled, appends them to kidswatch.log in a configured
 * folder, with all settings fixed when Builder.build runs. Each level method turns its parts into
 * one message and hands it to log. log checks the master switch, then each target's own switch and
 * minimum level.
 */
package com.dorbebex.kidswatch.app.common.util;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The watch module's log: each line goes to logcat and, when enabled, is appended to
 * kidswatch.log in the configured folder; each target drops lines below its own level.
 */
public final class LogImpl {
    private static final String FILE_NAME = "kidswatch.log";

    private static final String DEFAULT_TAG = "KidsWatch";

    private final boolean mLogSwitch;

    private final boolean mConsoleSwitch;

    private final boolean mLog2FileSwitch;

    private final int mConsoleFilter;

    private final int mFileFilter;

    private final String mDir;

    /**
     * Copies the builder's values, so later setter calls on the same builder do not change an
     * instance already built.
     */
    private LogImpl(Builder builder) {
        mLogSwitch = builder.mLogSwitch;
        mConsoleSwitch = builder.mConsoleSwitch;
        mLog2FileSwitch = builder.mLog2FileSwitch;
        mConsoleFilter = builder.mConsoleFilter;
        mFileFilter = builder.mFileFilter;
        mDir = builder.mDir;
    }

    /**
     * A debug line under the module's own tag.
     */
    public void d(Object msg) {
        log(Log.DEBUG, DEFAULT_TAG, String.valueOf(msg));
    }

    public void d(String tag, Object... msgs) {
        log(Log.DEBUG, tag, join(msgs));
    }

    public void i(String tag, Object... msgs) {
        log(Log.INFO, tag, join(msgs));
    }

    public void e(String tag, Object... msgs) {
        log(Log.ERROR, tag, join(msgs));
    }

    /**
     * Joins the parts with single spaces: a null part becomes "null", no parts give an empty
     * message, and ("id", 7) gives "id 7".
     */
    private static String join(Object... msgs) {
        StringBuilder builder = new StringBuilder();
        for (Object msg : msgs) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(msg);
        }
        return builder.toString();
    }

    /**
     * A line reaches a target only when its level is at least that target's filter. With the
     * console filter at Log.INFO (4), a DEBUG (3) line skips logcat but still reaches the file if
     * the file filter is VERBOSE.
     */
    private void log(int level, String tag, String msg) {
        if (!mLogSwitch) {
            return;
        }
        if (mConsoleSwitch && level >= mConsoleFilter) {
            Log.println(level, tag, String.valueOf(msg));
        }
        if (mLog2FileSwitch && level >= mFileFilter && mDir != null) {
            writeToFile(level, tag, msg);
        }
    }

    /**
     * Synchronized so lines written through this instance are appended one at a time; if a missing
     * folder cannot be created, the line is dropped silently.
     */
    private synchronized void writeToFile(int level, String tag, String msg) {
        File dir = new File(mDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (Writer writer = new FileWriter(new File(dir, FILE_NAME), true)) {
            // The level letter is indexed from Log.VERBOSE and clamped to 0..5: ERROR (6) gives
            // index 4, "E", so a line reads "<time> E/tag: msg".
            writer.write(time + " " + "VDIWEA".charAt(Math.max(0, Math.min(5, level - Log.VERBOSE))) + "/" + tag
                + ": " + msg + "\n");
        } catch (IOException e) {
            // A failed write goes to logcat as a warning, whatever the console switch says.
            Log.w(tag, "log file not written: " + e.getMessage());
        }
    }

    /**
     * Settings of a {@link LogImpl}.
     */
    public static final class Builder {
        /**
         * Defaults: logging and console output on, file output off, both filters at VERBOSE so
         * every level passes, and no folder.
         */
        private boolean mLogSwitch = true;

        private boolean mConsoleSwitch = true;

        private boolean mLog2FileSwitch;

        private int mConsoleFilter = Log.VERBOSE;

        private int mFileFilter = Log.VERBOSE;

        private String mDir;

        public Builder setLogSwitch(boolean logSwitch) {
            mLogSwitch = logSwitch;
            return this;
        }

        public Builder setConsoleSwitch(boolean consoleSwitch) {
            mConsoleSwitch = consoleSwitch;
            return this;
        }

        public Builder setLog2FileSwitch(boolean log2FileSwitch) {
            mLog2FileSwitch = log2FileSwitch;
            return this;
        }

        public Builder setConsoleFilter(int level) {
            mConsoleFilter = level;
            return this;
        }

        public Builder setFileFilter(int level) {
            mFileFilter = level;
            return this;
        }

        public Builder setDir(String dir) {
            mDir = dir;
            return this;
        }

        public LogImpl build() {
            return new LogImpl(this);
        }
    }
}
