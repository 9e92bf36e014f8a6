// Stand-in for the network kit's common library (com.hihonor.framework.common.IoUtils):
// closes a stream or cursor and swallows the error of the close.
package com.hihonor.framework.common;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {
    private IoUtils() {
    }

    public static void closeSecure(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Logger.w("IoUtils", "close failed: " + e.getMessage());
        }
    }
}
