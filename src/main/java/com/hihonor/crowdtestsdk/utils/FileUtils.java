package com.hihonor.crowdtestsdk.utils;

import com.hihonor.beta.common.log.L;

import java.io.File;

/**
 * File helpers of the feedback flow: sizes in a chosen unit (1 B, 2 KB, 3 MB, 4 GB), names and
 * removal.
 */
public final class FileUtils {
    public static final int SIZETYPE_B = 1;

    public static final int SIZETYPE_KB = 2;

    public static final int SIZETYPE_MB = 3;

    public static final int SIZETYPE_GB = 4;

    private FileUtils() {
    }

    public static File getFile(String path) {
        return new File(path == null ? "" : path);
    }

    /** Size in the unit, rounded to two decimals. */
    public static double formetFileSize(long size, int sizeType) {
        double value;
        switch (sizeType) {
            case SIZETYPE_KB:
                value = size / 1024d;
                break;
            case SIZETYPE_MB:
                value = size / 1048576d;
                break;
            case SIZETYPE_GB:
                value = size / 1073741824d;
                break;
            default:
                value = size;
                break;
        }
        return Math.round(value * 100d) / 100d;
    }

    /** Size of the file (or of all files in the folder) in the unit. */
    public static double getFileSize(String path, int sizeType) {
        return formetFileSize(sizeOf(getFile(path)), sizeType);
    }

    private static long sizeOf(File file) {
        if (file.isDirectory()) {
            long total = 0L;
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    total += sizeOf(child);
                }
            }
            return total;
        }
        return file.length();
    }

    public static String getFileNameByPath(String path) {
        return path == null ? null : new File(path).getName();
    }

    public static void deleteFile(String path) {
        File file = getFile(path);
        if (file.exists() && !file.delete()) {
            L.w("BETACLUB_SDK_ALL", "[FileUtils.deleteFile]not deleted:" + path);
        }
    }
}
