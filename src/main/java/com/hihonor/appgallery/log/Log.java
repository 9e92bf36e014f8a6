/*
 * Holds process-wide logging endpoints: a logcat node, a file node wrapped in ThreadLogNode so its
 * writes run on one background thread, and a default logger with an empty tag and depth 0.
 */
package com.hihonor.appgallery.log;

import com.hihonor.appgallery.log.impl.LogImplWrapper;
import com.hihonor.appgallery.log.nodes.FileNode;
import com.hihonor.appgallery.log.nodes.LogcatNode;

/**
 * Entry point of logging system.
 */
public final class Log {

    public static final LogNode logcatNode = new LogcatNode();

    public static final LogNode threadFileNode = new ThreadLogNode(new FileNode());

    public static final LogImplWrapper defaultLogger =
            new LogImplWrapper("", 0);
}
