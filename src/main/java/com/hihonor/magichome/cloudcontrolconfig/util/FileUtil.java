/*
 * Static helpers for file housekeeping on Android: creating and deleting folders, measuring sizes,
 * reading a file as text, writing text to a file, resolving the app's files directory and
 * converting text to and from Base64. Directory lookup prefers app-specific external storage and
 * falls back to internal storage, and getCachedDirPath memoizes each result per type in a shared
 * concurrent map. Size queries enter through getFileSize, which sends directories to the recursive
 * getDirSize and files to getSingleFileSize. Caught exceptions are logged and turned into null, 0
 * or a plain return rather than rethrown; getDirSize alone declares throws and relies on
 * getFileSize to catch them.
 */
package com.hihonor.magichome.cloudcontrolconfig.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 公共文件读写工具类
 */
public class FileUtil {
    private static final String TAG = FileUtil.class.getSimpleName();

    /**
     * Maps a directory type, or the placeholder key used for a null type, to its canonical path,
     * or to "" when the lookup failed; public, static and shared by all callers across threads.
     */
    public static final Map<String, String> dirPathCache = new ConcurrentHashMap<>();

    /**
     * 确保文件夹可用，如无，则创建该文件夹
     *
     * @param path 路径
     */
    public static void ensureDir(String path) {
        // mkdirs also creates missing parent folders; its result is not checked, so a failed
        // creation only shows up later when the directory is used.
        File result = new File(path);
        if (!result.exists()) {
            result.mkdirs();
        }
    }

    /**
     * 删除文件或文件夹
     *
     * @param fileName 路径
     */
    public static void deleteFile(String fileName) {
        // Null or empty names are rejected early; a path that does not exist is ignored without
        // logging.
        if (TextUtils.isEmpty(fileName)) {
            LogUtil.logWarning(TAG, "null file name");
            return;
        }
        File delFile = new File(fileName);
        // A directory goes through deleteFileDir; anything else is deleted as a single file and
        // the boolean result is logged.
        if (delFile.exists()) {
            if (delFile.isDirectory()) {
                deleteFileDir(delFile);
            } else {
                LogUtil.logInfo(TAG, "delete the file");
                LogUtil.logInfo(TAG, "deleteFile file isDeleted = " + delFile.delete());
            }
        }
    }

    /**
     * 删除文件夹
     *
     * @param dir 文件
     */
    public static void deleteFileDir(File dir) {
        int i;
        // listFiles returns null when dir is not a directory or cannot be read, and then only a
        // direct delete of dir is attempted.
        File[] files = dir.listFiles();
        if (files == null) {
            LogUtil.logFormatted(TAG, true, "deleteFileDir, delete dir is {}", String.valueOf(dir.delete()));
            return;
        }
        // Only plain files directly inside dir are deleted and subdirectories stay in place, so
        // the final delete reports false whenever one remains, because File.delete refuses
        // non-empty directories.
        for (i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                LogUtil.logFormatted(TAG, true, "deleteFileDir, delete subFileDelete is {}",
                        String.valueOf(files[i].delete()));
            }
        }
        LogUtil.logFormatted(TAG, true, "deleteFileDir, delete is {}", String.valueOf(dir.delete()));
    }

    public static String getFilesDirPath(Context context, String type) {
        if (context == null) {
            LogUtil.logWarning(TAG, "null context");
            return null;
        }

        File dir = null;
        try {
            // External storage is used when it is built in or currently mounted; otherwise, and
            // when getExternalFilesDirs throws IllegalArgumentException, the internal files
            // directory is the fallback.
            if (!Environment.isExternalStorageRemovable() || Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File[] fileArr = context.getExternalFilesDirs(type);
                if (fileArr != null) {
                    // Index 0 is the primary external volume; an empty array or a null entry there
                    // leaves dir null, so the method returns null instead of falling back to
                    // internal storage.
                    dir = fileArr.length > 0 ? fileArr[0] : null;
                } else {
                    dir = context.getFilesDir();
                }
            } else {
                dir = context.getFilesDir();
            }
        } catch (IllegalArgumentException e) {
            LogUtil.logWarning(TAG, "IllegalArgumentException: " + e.getMessage());
            dir = context.getFilesDir();
        }
        String dirPath = null;
        if (dir != null) {
            try {
                // The canonical form resolves symbolic links and relative segments; if it fails,
                // the method returns null.
                dirPath = dir.getCanonicalPath();
            } catch (IOException ex) {
                LogUtil.logErrorMessage(TAG, "failed to get files path");
            }
        }

        return dirPath;
    }

    /**
     * @param base64Str 需要解码的数据
     * @return 字符串
     */
    public static String base64Decode(String base64Str) {
        String decodeString = null;
        if (!TextUtils.isEmpty(base64Str)) {
            try {
                // Malformed Base64 makes decode throw IllegalArgumentException, which is logged
                // and leaves the result null; null or empty input also returns null.
                byte[] decodeBytes = Base64.decode(base64Str, Base64.NO_WRAP);
                decodeString = new String(decodeBytes);
            } catch (Exception exception) {
                LogUtil.logErrorMessage(TAG, "getBase64Decode exception " + exception.getMessage());
            }
        }
        return decodeString;
    }

    /**
     * @param str 需要编码的字符串
     * @return 编码后的字符串
     */
    public static String base64Encode(String str) {
        String encodeResult = null;
        if (!TextUtils.isEmpty(str)) {
            try {
                byte[] encodeBytes = str.getBytes(StandardCharsets.UTF_8);
                String encodeStr = Base64.encodeToString(encodeBytes, Base64.NO_WRAP);
                // Padding is stripped, for example "ab" encodes to "YWI=" and is returned as
                // "YWI".
                encodeResult = encodeStr.replaceAll("=", "");
            } catch (Exception exception) {
                LogUtil.logErrorMessage(TAG, "getBase64Encode exception " + exception.getMessage());
            }
        }
        return encodeResult;
    }

    /**
     * 获取缓存的文件路径
     *
     * @param context 上下文
     * @param type    key
     * @return 路径
     */
    public static String getCachedDirPath(Context context, String type) {
        String mType = type;
        // ConcurrentHashMap rejects null keys, so a null type is stored under a placeholder key,
        // while the original null is still passed to getFilesDirPath.
        if (type == null) {
            mType = "mh-null-type";
        }

        String dirPath = dirPathCache.get(mType);
        // A failed lookup is cached as "", which this check treats as a miss, so failures are
        // retried on every call and only successful paths are served from the cache.
        if (!TextUtils.isEmpty(dirPath)) {
            return dirPath;
        } else {
            dirPath = getFilesDirPath(context, type);
            // ConcurrentHashMap also rejects null values, hence "" marks a failed lookup; the
            // caller still receives null on this call.
            if (dirPath == null) {
                dirPathCache.put(mType, "");
            } else {
                dirPathCache.put(mType, dirPath);
            }
        }

        return dirPath;
    }

    /**
     * 获取文件大小
     *
     * @param file 文件
     * @return 文件大小
     */
    public static long getFileSize(File file) {
        long size = 0;
        try {
            // Any exception from the recursive walk, such as listFiles returning null for an
            // unreadable folder, is caught below and leaves the reported size at 0.
            if (file.isDirectory()) {
                size = getDirSize(file);
            } else {
                size = getSingleFileSize(file);
            }
        } catch (Exception e) {
            LogUtil.logErrorMessage(TAG, "获取文件大小失败!" + e.getMessage());
        }


        return size;
    }

    /**
     * 获取单个文件大小
     *
     * @param file 文件
     * @return 文件大小
     */
    public static long getSingleFileSize(File file) {
        FileInputStream reader = null;
        long fileSize = 0;
        try {
            // A missing file is created empty as a side effect and reported with size 0.
            if (file.exists()) {
                reader = new FileInputStream(file);
                // available() gives the number of bytes readable without blocking, used here as
                // the file size.
                fileSize = reader.available();
            } else {
                file.createNewFile();
                LogUtil.logErrorMessage(TAG, "获取文件大小不存在!");
            }
        } catch (IOException ioException) {
            LogUtil.logWarning(TAG, "exception when reading file");
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ioException) {
                    LogUtil.logWarning(TAG, "reader close exception");
                }
            }
        }
        return fileSize;
    }

    /**
     * 递归获取文件夹大小
     *
     * @param dir 文件夹
     * @return 文件夹大小
     */
    public static long getDirSize(File dir) throws Exception {
        long size = 0L;

        // 获取该目录下的文件或文件夹
        File[] files = dir.listFiles();
        // Each level calls listFiles; a null result throws NullPointerException here, which
        // propagates up to getFileSize.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                // 递归获取大小
                size += getDirSize(files[i]);
            } else {
                size += getSingleFileSize(files[i]);
            }
        }
        return size;
    }

    /**
     * 获取文件内容
     *
     * @param fileName 文件名
     * @return 内容
     */
    public static String readFileToString(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            LogUtil.logWarning(TAG, "null file name");
            return null;
        }

        FileInputStream reader = null;
        try {
            byte[] buffer = new byte[2048];
            File file = new File(fileName);
            // A missing file raises FileNotFoundException, an IOException, so the method logs and
            // returns null.
            reader = new FileInputStream(file);
            StringBuffer sb = new StringBuffer();
            int len = 0;
            // read returns -1 at end of stream, ending the loop; each chunk of up to 2048 bytes is
            // decoded as UTF-8 and appended.
            while ((len = reader.read(buffer)) > 0) {
                sb.append(new String(buffer, 0, len, "UTF-8"));
            }
            String result = sb.toString();
            return result;
        } catch (IOException ioException) {
            LogUtil.logWarning(TAG, "exception when reading file");
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ioException) {
                    LogUtil.logWarning(TAG, "reader close exception");
                }
            }
        }
    }

    /**
     * 保存到文件
     *
     * @param path     路径
     * @param fileName 文件名
     * @param content  内容
     */
    public static void saveToFile(String path, String fileName, String content) {
        // When any argument is null or empty, nothing is written and only a warning is logged, so
        // empty content is never saved.
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(content)) {
            FileOutputStream fos = null;
            try {
                ensureDir(path);
                File file = new File(path, fileName);
                // FileOutputStream without the append flag truncates an existing file, so content
                // replaces whatever was there.
                fos = new FileOutputStream(file);
                fos.write(content.getBytes());
                LogUtil.logWarning(TAG, "saveToFile success");
            } catch (Exception e) {
                LogUtil.logErrorMessage(TAG, "saveToFile exception: " + e.getMessage());
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        LogUtil.logErrorMessage(TAG, "saveToFile close exception.");
                    }
                }
            }
        } else {
            LogUtil.logWarning(TAG, "saveToFile path or fileName or content is null.");
        }
    }

}
