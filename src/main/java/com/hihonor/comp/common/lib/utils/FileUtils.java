/*
 * Small file helpers: closing a Closeable quietly, and building File objects from a path or
 * directory plus name, creating the parent directory when needed. Invalid input gives null rather
 * than an exception.
 */
package com.hihonor.comp.common.lib.utils;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.log.LogUtil;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public class FileUtils {
    private static final String TAG = FileUtils.class.getSimpleName();

    private FileUtils() {
    }

    public static void closeStream(Closeable closeable){
        if (null != closeable) {
            try {
                // An IOException from close is logged and swallowed, so callers continue.
                closeable.close();
            } catch (IOException e) {
                LogUtil.error(TAG, "Close stream failed, an IO error occur.");
            }
        }
    }

    public static File getFile(String path) {
        if (path == null) {
            LogUtil.debug(TAG, "name == null");
            return null;
        }
        return new File(path);
    }

    public static File getFile(String path, String file) {
        if(TextUtils.isEmpty(path) || TextUtils.isEmpty(file)){
            return null;
        }
        File path2 = new File(path);
        // A missing path is never a directory, so mkdirs is tried. If it fails, the method returns
        // null; an existing path is used whether or not it is a directory.
        if (!path2.exists()) {
            if (!path2.isDirectory()) {
                if (!path2.mkdirs()) {
                    LogUtil.warn(TAG, "getFile false");
                    return null;
                }
            }
        }
        path2 = new File(path2, file);
        return path2;
    }

    public static File getFile(File dir, String file) {
        if(null == dir || TextUtils.isEmpty(file)){
            return null;
        }
        return new File(dir, file);
    }
}
