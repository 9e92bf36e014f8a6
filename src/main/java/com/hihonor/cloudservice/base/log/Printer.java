package com.hihonor.cloudservice.base.log;

import android.util.Log;

/**
 * Log printer
 */
public class Printer {

    public String tag;

    public int minLevel = Log.INFO;

    public static final ILogger logger = new Logger();

    public final LogInfo createInfo(int level, String tag, String msg, Throwable throwable) {
        // Depth 8 is the stack index read for file and line, so adding or removing a call between
        // the caller and LogInfo shifts it. This printer's tag becomes the module.
        return new LogInfo(8, this.tag, level, tag)
                .append(msg)
                .appendThrowable(throwable);
    }

    /**
     * Whether you can print
     *
     * @param level Log level
     * @return Whether it can be printed
     */
    public boolean isLoggable(int level) {
        // Anything below minLevel (INFO by default) is dropped, so DEBUG is off unless minLevel is
        // lowered.
        return level >= minLevel;
    }

    /**
     * Log
     *
     * @param level Log level
     * @param tag Log tag
     * @param msg Log message
     */
    public void log(int level, String tag, String msg) {
        if (!isLoggable(level)) {
            return;
        }
        LogInfo info = createInfo(level, tag, msg, null);
        // getMessage begins with a space, giving "[header] msg".
        logger.print(info.getHeader() + info.getMessage(), level, tag, msg);
    }
}
