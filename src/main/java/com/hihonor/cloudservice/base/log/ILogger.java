package com.hihonor.cloudservice.base.log;

/**
 * Implementations receive both the formatted line and its raw parts, so each can choose which to
 * write.
 */
public interface ILogger {
    /**
     * This method prints logs
     *
     * @param info The complete log information: the header
     * [time level/tag/module pid:threadId fileName:lineNumber] followed by the message
     * @param level Log printing level, which can be Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR
     * @param tag Log tag
     * @param msg Log message
     */
    void print(String info, int level, String tag, String msg);
}
