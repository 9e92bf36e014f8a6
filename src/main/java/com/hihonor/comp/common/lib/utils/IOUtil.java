/*
 * Closes an input stream and turns an IOException into a warning log, so cleanup code needs no try
 * block of its own; a null stream is ignored.
 */
package com.hihonor.comp.common.lib.utils;

import com.hihonor.comp.common.lib.log.LogUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * Closes input streams quietly.
 */
public final class IOUtil {
    private static final String TAG = "IOUtil";

    private IOUtil() {
    }

    public static void closeInputStream(InputStream inputStream) {
        if (inputStream == null) {
            return;
        }
        try {
            inputStream.close();
        } catch (IOException e) {
            LogUtil.warn(TAG, "closeInputStream failed");
        }
    }
}
