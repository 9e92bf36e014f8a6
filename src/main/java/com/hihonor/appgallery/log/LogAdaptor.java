package com.hihonor.appgallery.log;

import com.hihonor.appgallery.log.impl.LogImplWrapper;

/**
 * Facade of actual log implementation.
 */
public abstract class LogAdaptor {

    public final LogImplWrapper impl;

    /**
     * Each adaptor owns its own wrapper. The tag passed to info or error is separate from this
     * constructor tag.
     */
    public LogAdaptor(String tag, int depth) {
        impl = new LogImplWrapper(tag, depth);
    }

    /**
     * Print information of info level.
     *
     * @param tag Logging tag
     * @param message Message text
     */
    public void info(String tag, String message) {
        impl.log(android.util.Log.INFO, tag, message);
    }

    /**
     * Print information of error level.
     *
     * @param tag Logging tag
     * @param message Message text
     */
    public void error(String tag, String message) {
        impl.log(android.util.Log.ERROR, tag, message);
    }
}
