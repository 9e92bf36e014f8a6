// Stand-in for the androidcommon utility library's IOUtils (not served by any registry):
// closes streams, cursors, databases and connections without throwing.
package com.huawei.androidcommon.utils;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.net.HttpURLConnection;

public final class IOUtils {
    private IOUtils() {
    }

    public static void a(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException | RuntimeException e) {
            Log.w("IOUtils", "close failed: " + e.getMessage());
        }
    }

    public static void a(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }
}
