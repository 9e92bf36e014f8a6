package com.hihonor.magichome.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class SDCardUtils {

    /**
     * Available bytes on external storage.
     *
     * @return the available size, or -1 if external storage is not mounted
     */
    public static long getAvailableSize() {
        if (!isMounted()) {
            // -1 means unmounted, which keeps it apart from a mounted volume that has 0 bytes
            // free.
            return -1L;
        } else {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            // Multiplied as long, for example 4096 × 1,000,000 = 4,096,000,000 bytes, which is
            // past the int range.
            return stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
        }
    }

    /**
     * Is mounted boolean.
     * 
     * @return the boolean
     */
    public static boolean isMounted() {
        // Only MEDIA_MOUNTED counts, so read-only or removed storage gives false.
        return (Environment.getExternalStorageState()).equals(Environment.MEDIA_MOUNTED);
    }
}
