/*
 * Stand-in for the FAQ SDK's bundled copy of xUtils: quiet closing of streams and channels.
 */
package org.xutilsfaqedition.common.util;

import java.io.Closeable;

public final class IOUtil {
    private IOUtil() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
                // nothing left to do with a stream that cannot be closed
            }
        }
    }
}
