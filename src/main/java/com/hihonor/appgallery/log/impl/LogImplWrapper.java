/*
 * Wraps the shared LogImpl for one tag. It filters records by level, builds the formatted line
 * only when output is enabled, and passes the record with a combined tag to every node.
 */
package com.hihonor.appgallery.log.impl;

import android.text.TextUtils;
import android.util.Log;

public class LogImplWrapper {

    public final LogImpl logImpl;

    public final int stackDepth;

    public final String tag;

    public LogImplWrapper(String tag, int stackDepth) {
        this.logImpl = LogImpl.getInstance();
        // Log.ASSERT is 7, so the stack index LogLineBuilder reads is the given depth plus 7.
        this.stackDepth = stackDepth + Log.ASSERT;
        this.tag = tag;
    }

    public final LogLineBuilder buildLine(int level, String subTag, String message) {
        LogLineBuilder builder = new LogLineBuilder(this.stackDepth, this.tag, level, subTag);
        builder.append(message);
        return builder;
    }

    public void log(int level, String subTag, String message) {
        if (!logImpl.isLoggable(level)) {
            return;
        }
        // A null line makes the file node skip the record while logcat still prints the message.
        String line = null;
        if (logImpl.isEnabled()) {
            LogLineBuilder builder = buildLine(level, subTag, message);
            line = builder.getHeader() + builder.getBody();
        }
        if (TextUtils.isEmpty(tag)) {
            logImpl.writeToNodes(line, level, subTag, message, null);
        } else {
            // Example: tag "App" and subTag "Net" give the node tag "App/Net"; an empty or null
            // tag passes the subTag alone.
            logImpl.writeToNodes(line, level, tag + "/" + subTag, message, null);
        }
    }

}
