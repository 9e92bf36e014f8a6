package com.hihonor.devicemanager.database.utils;

import com.hihonor.devicemanager.utils.DMLog;

import java.io.File;

/**
 * Removes database files from the disk.
 */
public final class DBFileUtils {
    private static final String TAG = "DBFileUtils";

    private static final String[] SIDE_FILE_SUFFIXES = {"-journal", "-shm", "-wal"};

    private DBFileUtils() {
    }

    /**
     * Deletes the database file and, when withSideFiles is set, its journal and WAL files.
     *
     * @return true when no file of the database is left
     */
    public static boolean deleteDatabase(File dbFile, boolean withSideFiles) {
        if (dbFile == null) {
            return false;
        }
        boolean deleted = !dbFile.exists() || dbFile.delete();
        if (withSideFiles) {
            for (String suffix : SIDE_FILE_SUFFIXES) {
                File side = new File(dbFile.getPath() + suffix);
                if (side.exists() && !side.delete()) {
                    deleted = false;
                }
            }
        }
        if (!deleted) {
            DMLog.e(TAG, "deleteDatabase failed");
        }
        return deleted;
    }
}
