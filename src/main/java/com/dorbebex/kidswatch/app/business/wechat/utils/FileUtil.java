/*
 * Extracts a file's extension and builds a name from the current millisecond time plus that
 * extension. When there is no extension it falls back to the file's own name.
 */
package com.dorbebex.kidswatch.app.business.wechat.utils;

import android.text.TextUtils;

import java.io.File;

public class FileUtil {
    // CHECKSTYLE:OFF
    private static final String SPOT = ".";

    // CHECKSTYLE:ON

    /**
     * 以当前时间戳加文件后缀生成文件名，无后缀时返回原文件名
     *
     * @param mFile mFile
     * @return String
     */
    public static String getFileMd5Name(File mFile) {
        String suffix = getFileSuffix(mFile);
        if (!TextUtils.isEmpty(suffix)) {
            return System.currentTimeMillis() + suffix;
        } else {
            return mFile.getName();
        }
    }

    /**
     * 获取文件的后缀
     *
     * @param mFile 文件
     * @return suffix
     */
    public static String getFileSuffix(File mFile) {
        if (mFile == null) {
            return null;
        }
        String fileName = mFile.getName();
        // A name with no dot, such as "README", and one whose only dot is first, such as
        // ".nomedia", both give null; "a.tar.gz" gives ".gz".
        if (fileName.lastIndexOf(SPOT) == -1 || fileName.lastIndexOf(SPOT) == 0) {
            return null;
        } else {
            return fileName.substring(fileName.lastIndexOf(SPOT));
        }
    }
}
