/*
 * Holds one log record: its time, process and thread IDs, level, tag, message and throwable. reset
 * clears every field so a pooled instance can be reused.
 */
package com.hihonor.magichome.utils;

public class LogElement extends IElement {
    public long timeMillis;
    public int pid; // process ID.
    public int tid;  // thread ID.
    public int level;    // log level.
    public String tag;
    public String message;
    public Throwable throwable;

    public void reset() {
        this.timeMillis = 0;
        this.pid = 0;
        this.tid = 0;
        this.level = 0;
        this.tag = null;
        this.message = null;
        this.throwable = null;
    }
}
