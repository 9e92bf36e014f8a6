/*
 * Closes a Closeable, logging instead of throwing when it is null or when close fails.
 */
package com.hihonor.magichome.activity.scene.select.util;

import com.hihonor.magichome.utils.LogUtil;

import java.io.Closeable;
import java.io.IOException;

/**
 * CloseableUtils
 */
public class CloseableUtils {
    /**
     * 关闭io流
     *
     * @param tagName 日志的tag
     * @param closeable 关闭的对象
     */
    public static void closeQuietly(String tagName, Closeable closeable) {
        if (closeable == null) {
            LogUtil.logError(tagName, "doCloseSafe closeable is null");
            return;
        }
        try {
            // An IOException is logged with its message and swallowed; other exceptions propagate
            // to the caller.
            closeable.close();
        } catch (IOException e) {
            LogUtil.logError(tagName, "doCloseSafe has IOException:" + e.getMessage());
        }
    }
}
