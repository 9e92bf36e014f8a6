/*
 * Static logging facade: each method forwards a tag and a message to one shared Printer at a fixed
 * Android priority, debug, error or info, so every caller shares the same printer instance.
 */
package com.hihonor.cloudservice.support.log;

import android.util.Log;

import com.hihonor.cloudservice.base.log.Printer;

/**
 * CloudService Log
 */
public class CloudServiceLog {
    public static final Printer printer = new Printer();

    public static void debug(String tag, String msg) {
        printer.log(Log.DEBUG, tag, msg);
    }

    public static void error(String tag, String msg) {
        printer.log(Log.ERROR, tag, msg);
    }

    public static void info(String tag, String msg) {
        printer.log(Log.INFO, tag, msg);
    }
}
