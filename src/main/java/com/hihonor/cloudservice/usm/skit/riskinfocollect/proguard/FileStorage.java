/*
 * Keeps one text payload in a hidden file of fixed name, mirrored across up to three directories:
 * the app's internal files directory, its external files directory and the shared external storage
 * root. Reads try those places in that order and return the first non-empty content, while writes
 * go to every reachable place. The shared root is used only with all-files access on API 30 and
 * above, or with WRITE_EXTERNAL_STORAGE granted below it. Errors are logged and become an empty
 * result or a skipped write.
 */
package com.hihonor.cloudservice.usm.skit.riskinfocollect.proguard;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 文件存储类
 *
 */
public final class FileStorage {
    /**
     * 读本地存储
     *
     * @param context 上下文
     * @return String 读取的字符串
     */
    public static String readData(Context context) {
        try {
            String result;
            // Internal storage is read first, so an external copy is ignored whenever the internal
            // file has content.
            result = readFile(context.getFilesDir());
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
            result = readFile(context.getExternalFilesDir(null));
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
            // When the shared root is not allowed, result still holds the empty string from the
            // previous read, so the method returns "" rather than null.
            if (Build.VERSION_CODES.R <= Build.VERSION.SDK_INT) {
                if (Environment.isExternalStorageManager()) {
                    result = readFile(Environment.getExternalStorageDirectory());
                }
            } else if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
                result = readFile(Environment.getExternalStorageDirectory());
            }
            return result;
        } catch (Throwable e) {
            ExceptionLogger.logError(e, new StringBuilder("readdd error: "), "ric");
        }
        return "";
    }

    public static String readFile(File file) {
        String data = "";
        File encryptData;
        try {
            if (file == null) {
                Log.e("ric", "readSFile data contain null");
                return "";
            }
            // Uses the same fixed file name as writeFile, so reads and writes meet on one file per
            // directory.
            encryptData = new File(file, ".android_data_hn_sec.bin");
            if (!encryptData.exists()) {
                Log.e("ric", "readSFile data not found.");
                return "";
            }
            try (FileInputStream fos = new FileInputStream(encryptData)){
                // The buffer is sized from available() and filled by a single read() call, then
                // decoded as UTF-8.
                byte[] bytes = new byte[fos.available()];
                fos.read(bytes);
                data = new String(bytes, StandardCharsets.UTF_8);
            } catch (Throwable tr) {
                Log.e("ric", "readSFile error, data error.");
                if (encryptData.exists()) {
                    encryptData.delete();
                }
                return "";
            }
        } catch (Throwable thr) {
            ExceptionLogger.logError(thr, new StringBuilder("readSFile error: "), "ric");
            return "";
        }
        return data;
    }

    /**
     * 写本地存储
     *
     * @param context 上下文
     * @param cover 是否覆盖
     * @param data 数据
     */
    public static void writeDataToStorages(Context context, boolean cover, String data) {
        try {
            // cover is negated here. With cover true, writeFile leaves existing files untouched
            // and only creates missing ones; with cover false, every existing copy is overwritten.
            writeFile(data, context.getFilesDir(), !cover);
            // Each writeFile call catches its own errors, so a failure in one directory does not
            // stop the remaining writes.
            writeFile(data, context.getExternalFilesDir(null), !cover);

            if (Build.VERSION_CODES.R <= Build.VERSION.SDK_INT) {
                if (Environment.isExternalStorageManager()) {
                    writeFile(data, Environment.getExternalStorageDirectory(), !cover);
                }
            } else if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
                writeFile(data, Environment.getExternalStorageDirectory(), !cover);
            }
        } catch (Throwable thr) {
            ExceptionLogger.logError(thr, new StringBuilder("handledd error: "), "ric");
        }
    }

    public static void writeFile(String data, File dir, boolean encrypt) {
        // An empty payload is never written, so this method cannot truncate an existing file to
        // zero bytes.
        if (TextUtils.isEmpty(data) || dir == null ) {
            Log.e("ric", "writeSFile data contain null");
            return;
        }
        try {
            File encryptData = new File(dir, ".android_data_hn_sec.bin");
            // an existing file is only overwritten when encrypt is true
            if (encryptData.exists()) {
                if (!encrypt) {
                    return;
                }
            } else {
                encryptData.createNewFile();
            }
            // FileOutputStream without append replaces the whole file content with the new UTF-8
            // bytes.
            try (FileOutputStream fos = new FileOutputStream(encryptData)){
                fos.write(data.getBytes(StandardCharsets.UTF_8));
            } catch (Throwable tr) {
                Log.e("ric", "writeSFile error: " + tr.getMessage());
                return;
            }
        } catch (Throwable thr) {
            ExceptionLogger.logError(thr, new StringBuilder("writeSFile error: "), "ric");
            return;
        }
    }
}
