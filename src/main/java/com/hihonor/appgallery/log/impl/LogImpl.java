/*
 * Holds one shared list of output nodes and the active parameters, and sends each finished record
 * to every node in turn. A logcat node is registered on construction. Until parameters are set,
 * isEnabled reports false and the level threshold falls back to INFO.
 */
package com.hihonor.appgallery.log.impl;

import android.util.Log;

import com.hihonor.appgallery.log.LogNode;
import com.hihonor.appgallery.log.LogParam;
import com.hihonor.appgallery.log.nodes.LogcatNode;

import java.util.ArrayList;
import java.util.List;

public class LogImpl {

    private static final String TAG = "LogImpl";

    public static final LogImpl instance = new LogImpl();

    public final List<LogNode> nodes = new ArrayList<>();

    public final Object lock = new Object();

    public LogParam logParam;

    public boolean initialized = false;

    public LogImpl() {
        nodes.add(new LogcatNode());
    }

    public static LogImpl getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return logParam != null ? logParam.isEnabled() : false;
    }

    public boolean isLoggable(int level) {
        // Example: with no parameters, a DEBUG record (3) is below INFO (4) and is rejected; once
        // parameters exist, their level is the threshold instead.
        return logParam != null ? (level >= logParam.getLevel())
                : (level >= Log.INFO);
    }

    /**
     * Write the log to the output.
     *
     * @param line logLine
     * @param level logLevel
     * @param tag logTag
     * @param message logMessage
     * @param tr logThrowable
     */
    public void writeToNodes(String line, int level, String tag, String message, Throwable tr) {
        // Holding the lock means each record reaches all nodes before another thread's record
        // starts, so the nodes receive records in the same order.
        synchronized (lock) {
            for (LogNode node : nodes) {
                node.printRecord(line, level, tag, message, tr);
            }
        }
    }

}
