package com.hihonor.appgallery.log;

import android.content.Context;

/**
 * Print log record into appropriate destination.
 */
public interface LogNode {

    /**
     * The simplest form of logging.
     *
     * @param level Logging level
     * @param tag   Logging tag
     * @param msg   Message text
     * @param tr    Throwable to log
     */
    void printRecord(String file, int level, String tag, String msg, Throwable tr);

    /**
     * Print log record.
     *
     * @param context Android context to use API against
     * @param param   Object of LogParam
     */
    void print(Context context, LogParam param);
}
