package com.hihonor.parentcontrol.parentaar.tools.common;

import android.database.Cursor;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.io.Closeable;
import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Closes cursors, streams and connections after use; null is ignored and a failure to close is
 * only logged.
 */
public final class CursorUtils {
    private static final String TAG = "CursorUtils";

    private CursorUtils() {
    }

    public static void close(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    public static void closeCursor(Cursor cursor) {
        close(cursor);
    }

    public static void closeQuietly(Cursor cursor) {
        close(cursor);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Logger2.warn(TAG, "close failed: " + e.getMessage());
        }
    }

    public static void closeQuietly(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }
}
