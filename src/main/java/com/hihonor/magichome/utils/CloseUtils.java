/*
 * Closes a Closeable and logs any failure instead of throwing; a null argument fails inside the
 * try and is logged the same way.
 */
package com.hihonor.magichome.utils;

import java.io.Closeable;

/**
 * 工具类：关闭资源
 */
public class CloseUtils {
    private static final String TAG = "CloseUtils";

    /**
     * Close input-output stream
     * 关闭输入输出流
     *
     * @param closeable 输入输出流
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (Throwable error) {
            LogUtil.logErrorWithThrowable(TAG, "close: failure", error);
        }
    }
}
