/*
 * Closes any number of streams in argument order, skipping nulls and logging each IOException, so
 * one failed close does not stop the remaining streams from being closed.
 */
package com.hihonor.comp.common.lib.utils;

import com.hihonor.comp.common.lib.log.LogUtil;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams quietly.
 */
public final class IoCloseUtils {
    private static final String TAG = "IoCloseUtils";

    private IoCloseUtils() {
    }

    /**
     * Closes each non-null stream, logging failures.
     *
     * @param closeables streams
     */
    public static void closeIo(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            // Only IOException is caught here; any other exception thrown by close ends the loop
            // and reaches the caller.
            try {
                closeable.close();
            } catch (IOException e) {
                LogUtil.warn(TAG, "closeIo failed");
            }
        }
    }
}
