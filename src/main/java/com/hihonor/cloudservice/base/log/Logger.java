package com.hihonor.cloudservice.base.log;

import android.util.Log;

/**
 * Log recorder
 */
public class Logger implements ILogger {
    public ILogger next; // Next logger in the chain, may be null

    @Override
    public void print(String info, int level, String tag, String msg) {
        // Every tag gets the "CloudServiceSDK_" prefix. The formatted info is only passed on to
        // the next logger.
        Log.println(level, "CloudServiceSDK_" + tag, msg);
        if (next != null) {
            next.print(info, level, tag, msg);
        }
    }
}
