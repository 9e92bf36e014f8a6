package com.hihonor.kvdatabase;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.regex.Pattern;

public class KvUtils {
    public static final int STRING_TYPE = 1;
    public static final int LONG_TYPE = 2;
    public static final int UNSUPPORT_TYPE = 3;
    private static final String TAG = "KVDB-Utils";
    /**
     * Absolute path of segments made of word characters or '-', each with an optional leading dot
     * and an optional trailing slash. "/data/kv.db" matches; "/" and paths containing spaces do
     * not.
     */
    private static final Pattern PATTERN = Pattern.compile("^\\/(\\.?(\\w|-)+\\/?)+$");

    /**
     * Determine the Key type。
     * @param classType for the type
     * @return
     * {@code STRING_TYPE} stands for String type，{@code LONG_TYPE} stands for Long type，
     * {@code UNSUPPORT_TYPE} stands for other type，also represents unsupported type.
     */
    public static int checkKeyType(Class classType) {
        String keyClassName = classType.getName();
        if (keyClassName.equals(String.class.getName())) {
            return STRING_TYPE;
        } else if (keyClassName.equals(Long.class.getName())) {
            return LONG_TYPE;
        }
        return UNSUPPORT_TYPE;
    }

    /**
     * Delete database files。
     *
     * @param dbPath database file path
     * @param name database file name
     */
    public static void deleteDbFiles(String dbPath, String name) throws KvDatabaseMalformedException {
        // Deletes the -shm and -wal files before the main file. It always ends by throwing
        // KvDatabaseMalformedException, including when the path can't be resolved.
        File file = new File(dbPath + "/" + name);
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException ex) {
            Log.e(TAG, "Failure: delete dbPath is invalible.");
            throw new KvDatabaseMalformedException();
        }
        String shmPath = canonicalPath + "-shm";
        deleteSingleFiles(shmPath);
        String walPath = canonicalPath + "-wal";
        deleteSingleFiles(walPath);
        deleteSingleFiles(canonicalPath);
        throw new KvDatabaseMalformedException();
    }

    /**
     * Delete single file from dbPath.
     *
     * @param path database file path
     */
    public static void deleteSingleFiles(String path) {
        // Never throws; the outcome is only logged.
        try {
            File files = new File(path);
            if (files.exists() == false) {
                Log.e(TAG, path + " does not exist!");
            } else if (files.delete() == false) {
                Log.e(TAG, path + " was deleted failed!");
            } else {
                Log.e(TAG, path + " was deleted!");
            }
        } catch (NullPointerException | SecurityException nullExp) {
            Log.e(TAG, "exception: " + nullExp.getMessage());
        }
    }

    /**
     * Database Directory Permission Check
     *
     * @param dbPath db path
     */
    public static void ensureDbPath(String dbPath) {
        // Creates missing directories only. A failure is logged, not thrown.
        File file = new File(dbPath);
        if (!file.exists()) {
            try {
                boolean result = file.mkdirs();
                if (result == false) {
                    Log.e(TAG, "Making cache directory failed for some reasons.");
                }
            } catch (SecurityException e) {
                Log.e(TAG, "permission denied to create the named directory, please check.");
            }
        }
    }

    /**
     * check whether the path is safe
     *
     * @param path path to check
     * @return true if the path matches the allowed pattern
     */
    public static boolean isSafePath(String path) {
        boolean ret = PATTERN.matcher(path).matches();
        if(!ret){
            Log.e(TAG, "Invalid file path : "+ path);
        }
        return ret;
    }

    /**
     * remove connectionPool when exception occur
     * @param connectionPools pools keyed by canonical database path
     * @param mDbPath database path
     */
    public static void moveConnectionPool (Map<String, KvConnectionPool> connectionPools, String mDbPath){
        String canonicalPath;
        try {
            // Resolved the same way as in open(), so the key matches the one used there.
            canonicalPath = new File(mDbPath).getCanonicalPath();
        } catch (IOException ex) {
            Log.e(TAG, "unable to resolve canonical path to remove from connectionPools" + ex.getMessage());
            return;
        }
        if (canonicalPath == null){
            Log.e(TAG, "unable to remove canonical path from connectionPools");
            return;
        }
        // An absent entry is only logged.
        if (connectionPools.containsKey(canonicalPath)){
            connectionPools.remove(canonicalPath);
        }
        else {
            Log.e(TAG, "connectionPools dose not contains canonicalPath");
        }
    }
}
