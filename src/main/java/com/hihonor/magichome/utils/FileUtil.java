/*
 * Wraps java.io and Android file APIs in static helpers that check, move, copy, read, write, size
 * and delete files and directory trees, and resolve app storage paths. Most helpers report failure
 * by logging and returning null, an empty string, false or zero rather than throwing. Directory
 * operations recurse: moveDirectory, copyFileToFile and getDirectorySize call themselves per
 * child, and deleteRecursively and deleteFileTree call each other. The one piece of shared state
 * is pathCache, which getCachedPath fills with results from getFilesPath. writeLog hands its work
 * to a thread pool, where writeFile appends byte arrays as text lines under getAudioDir.
 */
package com.hihonor.magichome.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.util.IOUtils;
import com.hihonor.magichome.app.LibContext;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FileUtil {
    private static final String TAG = "FileUtil";
    /**
     * Maps a storage type to the canonical path getFilesPath returned for it. ConcurrentHashMap
     * rejects null keys, which is why getCachedPath swaps a null type for a fixed key. An empty
     * value records a failed lookup.
     */
    public static final Map<String, String> pathCache = new ConcurrentHashMap<>();

    /**
     * isFileExists
     *
     * @param filePath filePath
     * @return whether the file exists
     */
    public static boolean isFileExists(@NonNull String filePath) {
        // Existence alone counts here, so a directory or an unreadable or empty file still yields
        // true; isFileValid applies the stricter checks.
        return new File(filePath).exists();
    }

    /**
     * isFileValid
     *
     * @param filePath filePath
     * @return isValid
     */
    public static boolean isFileValid(String filePath) {
        File file = new File(filePath);
        // The checks run in order: missing, then unreadable, then empty, and the first that fails
        // is the one logged.
        if (!file.exists()) {
            LogUtil.logInfo(TAG,"isFileValid file is not exists");
            return false;
        }
        if (!file.canRead()) {
            LogUtil.logInfo(TAG,"isFileValid file can not read");
            return false;
        }
        // A zero-length file counts as invalid even when it exists and is readable.
        if (file.length() <= 0) {
            LogUtil.logInfo(TAG,"isFileValid file length <= 0");
            return false;
        }
        return true;
    }

    /**
     * moveDirectory
     *
     * @param srcPath  srcPath
     * @param destPath destPath
     */
    public static void moveDirectory(String srcPath, String destPath) {
        // Moves a tree by recursion: each directory is recreated at the destination, each child is
        // moved under the same name, and then the source directory is removed. Regular files are
        // moved with a single renameTo.
        if (TextUtils.isEmpty(srcPath)) {
            return;
        }
        File srcFile = new File(srcPath);
        if (!srcFile.exists()) {
            return;
        }

        if (srcFile.isDirectory()) {
            File filr = new File(destPath);
            filr.mkdirs();
            File[] fil = srcFile.listFiles();
            if (fil != null && fil.length > 0) {
                File[] listFiles = srcFile.listFiles();
                for (File file : listFiles) {
                    if (null != file && file.exists()) {
                        try {
                            // Canonical paths resolve "." and ".." segments before recursing; an
                            // IOException while resolving skips only that child.
                            moveDirectory(file.getCanonicalPath(),
                                    new File(destPath, file.getName()).getCanonicalPath());
                        } catch (IOException ioException) {
                            LogUtil.logError(TAG, "moveDirectory IOException.");
                        }
                    }
                }
            }
            // delete() succeeds only on an empty directory, so any child left behind by a failed
            // rename keeps the source directory in place.
            srcFile.delete();
        } else {
            // renameTo returns false on failure, for example across file systems; the result is
            // ignored, so a failed move leaves no trace beyond the source staying put.
            srcFile.renameTo(new File(destPath));
        }
    }

    /**
     * moveFile
     *
     * @param srcFileName  srcFileName
     * @param dstDirectory dstDirectory
     * @param destFileName destFileName
     * @return destPath
     */
    public static String moveFile(String srcFileName, String dstDirectory, String destFileName) {
        // Returns the new path, or null on any empty argument, same-path request, failed rename,
        // or security or null-pointer exception.
        if (TextUtils.isEmpty(srcFileName)) {
            LogUtil.logWarn(TAG, "null src file");
            return null;
        }

        if (TextUtils.isEmpty(dstDirectory)) {
            LogUtil.logWarn(TAG, "null dest dir");
            return null;
        }

        try {
            // Creates the destination directory first so the rename has a target folder.
            FileUtil.createDirectory(dstDirectory);
            File srcFile = new File(srcFileName);
            if (TextUtils.isEmpty(destFileName)) {
                destFileName = srcFile.getName();
            }
            // Plain concatenation, so dstDirectory needs a trailing separator: "/data/out/" with
            // "a.txt" gives "/data/out/a.txt", while "/data/out" would give "/data/outa.txt".
            String destPath = dstDirectory + destFileName;
            LogUtil.logDebug(TAG, "src file = " + srcFileName);
            LogUtil.logDebug(TAG, "dest file = " + destPath);
            // if destPath is the same as srcFileName,then returns without any action
            if (srcFileName.equals(destPath)) {
                LogUtil.logWarn(TAG, "destFileName and srcFileName is the same");
                return null;
            }

            // An existing destination is deleted first so renameTo has a free target; the deletion
            // result is only logged.
            if (new File(destPath).exists()) {
                File destFile = new File(destPath);
                boolean isDestDeleted = destFile.delete();
                LogUtil.logInfo(TAG, "dest file isDestDeleted = " + isDestDeleted);
            }

            if (srcFile.renameTo(new File(destPath))) {
                // After a successful rename the source path normally no longer exists, so this
                // delete usually reports false without harm.
                boolean isSrcDeleted = srcFile.delete();
                LogUtil.logInfo(TAG, "src file isSrcDeleted = " + isSrcDeleted);
            } else {
                return null;
            }
            return destPath;
        } catch (SecurityException securityException) {
            LogUtil.logError(TAG, "moveFile error,", securityException.getMessage());
        } catch (NullPointerException nullPointerException) {
            LogUtil.logError(TAG, "moveFile error,", nullPointerException.getMessage());
        }

        return null;
    }

    /**
     * readAssetFile
     *
     * @param context  context
     * @param fileName file name in the assets directory
     * @return file content, lines joined without separators
     */
    public static String readAssetFile(Context context, String fileName) {
        // Reads the asset line by line with the platform default charset and drops the line
        // breaks, so "a\nb" comes back as "ab". After an IOException the text read so far is
        // returned, or "" if the open failed.
        StringBuilder fileContent = new StringBuilder();
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        try {
            inputStream = context.getAssets().open(fileName);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                fileContent.append(line);
            }
        } catch (IOException e) {
            LogUtil.logError(TAG, "read content from assest exception = " + e.getMessage());
        } finally {
            // The reader is closed before the stream; both closes are guarded on their own so one
            // failure does not skip the other.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    LogUtil.logError(TAG, "bufferedReader.close() exception = " + e.getMessage());
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogUtil.logError(TAG, "inputStream.close() exception = " + e.getMessage());
                }
            }
        }
        return fileContent.toString();
    }

    /**
     * 读取文件内容
     *
     * @param fullFilePath 文件路径，可以是绝对路径或相对路径
     * @return 文件内容字符串，读取失败返回null
     */
    public static String readTextFile(String fullFilePath) {
        // 检查参数是否为空
        if (TextUtils.isEmpty(fullFilePath)) {
            LogUtil.logWarn(TAG, "Invalid file name: null or empty");
            return null;
        }

        // 检查文件是否存在
        File file = new File(fullFilePath);
        // A path that names a directory is turned away here, so the reader is only ever opened on
        // a regular file.
        if (!file.exists() || !file.isFile()) {
            LogUtil.logWarn(TAG, "File not exists or is directory: " + fullFilePath);
            return null;
        }

        BufferedReader reader = null;
        try {
            // 使用 StandardCharsets.UTF_8 和 InputStreamReader 确保字符编码一致性
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
            // 并确保最后关闭reader
            StringBuilder content = new StringBuilder();
            char[] buffer = new char[2048]; // 使用2KB的缓冲区
            int bytesRead;
            // read returns the number of chars filled, not bytes; appending only that count keeps
            // the stale tail of the 2048-char buffer out of the result.
            while ((bytesRead = reader.read(buffer)) != -1) {
                content.append(buffer, 0, bytesRead);
            }
            return content.toString();
        } catch (IOException e) {
            LogUtil.logWarn(TAG, "Error reading file: " + e.getMessage());
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    LogUtil.logError(TAG, "Error closing reader: " + e.getMessage());
                }
            }
        }
    }

    public static String saveBase64Image(String base64Image, String filePath, String fileName) {
        // Returns the written file path on success and "" on empty input, a failed create or a
        // write error.
        if (TextUtils.isEmpty(base64Image) || TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileName)) {
            LogUtil.logInfo(TAG, "saveImg param is null");
            return "";
        } else {
            // Drops everything up to the first comma, as in a data URI such as
            // "data:image/png;base64,AAAA" leaving "AAAA". With no comma, indexOf gives -1, so
            // substring(0) keeps the whole string.
            String realBase64Image = base64Image.substring(base64Image.indexOf(",") + 1);
            byte[] bytes = new byte[0];
            try {
                // If decoding throws, bytes stays empty, and an empty file is still written and
                // its path returned.
                bytes = Base64.decode(realBase64Image, Base64.DEFAULT);
            } catch (Exception exception) {
                LogUtil.logError(TAG, "saveImg Base64 decode exception:" + exception.getMessage());
            }
            File file = new File(filePath, fileName);
            // filePath is not created here; if that directory is missing, createNewFile throws and
            // "" is returned.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException ioException) {
                    LogUtil.logInfo(TAG, "saveImg IOException");
                    return "";
                }
            }
            FileOutputStream outputStream = null;
            try {
                // FileOutputStream truncates, so an existing file at this name is overwritten
                // rather than appended to.
                outputStream = new FileOutputStream(file);
                outputStream.write(bytes);
                outputStream.flush();
                LogUtil.logDebug(TAG, "saveImg file Path" + file.getPath());
                return file.getPath();
            } catch (FileNotFoundException fileNotFoundException) {
                LogUtil.logInfo(TAG, "saveImg Exception1:" + fileNotFoundException.getMessage());
            } catch (IOException ioException) {
                LogUtil.logInfo(TAG, "saveImg Exception2:" + ioException.getMessage());
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException exception) {
                        LogUtil.logInfo(TAG, "finally saveImg Exception3:" + exception.getMessage());
                    }
                }
            }
            return "";
        }
    }

    public static void saveToFile(final String path, final String fileName, final String sb) {
        // Empty content is rejected along with empty path or name, so no zero-length file is ever
        // produced by this method.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(fileName) || TextUtils.isEmpty(sb)) {
            LogUtil.logWarn(TAG, "saveToFile path or fileName or content is null.");
            return;
        }
        FileOutputStream fileOutputStream = null;
        try {
            // Creates missing parent directories; the file itself is truncated or created by the
            // stream.
            FileUtil.mkdirsIfAbsent(path);
            File file = new File(path, fileName);
            fileOutputStream = new FileOutputStream(file);
            // getBytes() uses the platform default charset.
            fileOutputStream.write(sb.getBytes());
        } catch (Exception e) {
            // The exception message passes through SecurityUtil.maskAutoRange before it is logged.
            LogUtil.logError(TAG, "saveToFile exception: " + SecurityUtil.maskAutoRange(e.getMessage()));
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ioException) {
                    LogUtil.logError(TAG, "saveToFile close exception.");
                }
            }
        }
    }

    /**
     * 向文件写文件
     *
     * @param file     file
     * @param jsonList 向文件中写入
     * @param append   是否追加
     */
    public static void writeFile(File file, JSONArray jsonList, boolean append) {
        // Each element of jsonList is cast to byte[] and written as its Arrays.toString form plus
        // a newline, so {1, 2, 3} becomes the line "[1, 2, 3]". Null elements are skipped.
        DataOutputStream dataOutputStream = null;
        try {
            if (!file.exists()) {
                file.mkdir();
            }
            // append decides whether earlier lines are kept or the file is truncated.
            dataOutputStream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file, append)));
            for (int i = 0; i < jsonList.size(); i++) {
                // An element that is not a byte[] raises ClassCastException, which ends the loop;
                // lines already buffered are still flushed when the stream closes in finally.
                byte[] ascii = (byte[]) jsonList.get(i);
                if (ascii != null) {
                    // writeBytes keeps only the low byte of each char, which is exact here because
                    // Arrays.toString yields ASCII digits, commas, spaces and brackets.
                    dataOutputStream.writeBytes(Arrays.toString(ascii) + "\n");
                }
            }
            dataOutputStream.flush();
        } catch (Exception e) {
            LogUtil.logError(TAG, "writeFile Exception = " + e.getMessage());
        } finally {
            if (dataOutputStream != null) {
                try {
                    dataOutputStream.close();
                } catch (IOException ioException) {
                    LogUtil.logError(TAG, "close IOException");
                }
            }
        }
    }

    /**
     * 写日志下载
     *
     * @param fileName  文件名
     * @param jsonArray 字节信息
     */
    public static void writeLog(String fileName, JSONArray jsonArray) {
        // Returns at once; the write runs later on the shared thread pool, so callers get no
        // success signal.
        LogUtil.logInfo(TAG, "write writeLog.");
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Target is "<root>/audio/<fileName>.log", with the audio directory created if
                // absent.
                String downloadPath = FileUtil.getAudioDir();
                File file = new File(downloadPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                File saveFile = new File(downloadPath + File.separator + fileName + ".log");
                boolean append = false;
                // An existing log is appended to; a new one starts empty, so repeated calls with
                // the same name build one growing file.
                if (saveFile.exists()) {
                    append = true;
                } else {
                    try {
                        saveFile.createNewFile();
                        LogUtil.logInfo(TAG, "createNewFile success.");
                    } catch (IOException exception) {
                        LogUtil.logError(TAG, "createNewFile error");
                    }
                }
                writeFile(saveFile, jsonArray, append);
            }

        });
    }

    /**
     * 获取Tag
     *
     * @return Tag
     */
    public static String getTag() {
        // Returns the same constant the class uses as its log tag.
        return TAG;
    }

    /**
     * 拷贝文件
     *
     * @param name assest目录下文件名
     * @param path output目录
     */
    public static void copyAssetFile(String name, String path) {
        // Copies one asset into path, keeping the asset name as the file name; a name with
        // subfolders such as "x/y.bin" needs those subfolders to exist under path.
        InputStream is = null;
        OutputStream os = null;
        try {
            is = LibContext.getInstance().getAppInfo().getContext().getAssets().open(name);
            createDirectory(path);
            File file = new File(path, name);
            os = new BufferedOutputStream(Files.newOutputStream(file.toPath()));
            byte[] buffer = new byte[1024];
            int count;
            // The loop ends when read returns -1 at end of stream; a zero return would also stop
            // it.
            while ((count = is.read(buffer)) > 0) {
                os.write(buffer, 0, count);
            }
        } catch (Throwable throwable) {
            // Every Throwable is caught, so a missing asset or a full disk only shows up in the
            // log.
            LogUtil.logErrorWithThrowable(TAG, "copyAssertFile: filed", throwable);
        } finally {
            // Closed in reverse order of opening, output first so buffered bytes are written
            // before the input is released.
            CloseUtils.closeQuietly(os);
            CloseUtils.closeQuietly(is);
        }
    }

    /**
     * Copies a file into destDirectory (which ends with a separator) under destFileName.
     *
     * @return the path of the copy, or "" when the copy failed
     */
    public static String copyFile(String srcFileName, String destDirectory, String destFileName) {
        // destDirectory must end with a separator: "/sdcard/x/" with "a.png" gives
        // "/sdcard/x/a.png".
        String destPath = destDirectory + destFileName;
        return copyFileToFile(srcFileName, destPath) ? destPath : "";
    }

    /**
     * Copies a file or a whole tree and returns false on the first failure. A directory's children
     * are copied under destFileName with their own names; an empty source directory creates
     * nothing at the destination and still returns true.
     */
    public static boolean copyFileToFile(String srcFileName, String destFileName) {
        File sourceFile = new File(srcFileName);
        if (!sourceFile.exists()) {
            return false;
        }

        if (sourceFile.isDirectory()) {
            File[] subDirFiles = sourceFile.listFiles();
            if (subDirFiles != null && subDirFiles.length > 0) {
                for (File file : subDirFiles) {
                    if (null != file && file.exists()) {
                        try {
                            // Recursion stops at the first child that fails, so a partial copy can
                            // remain on disk.
                            if (!copyFileToFile(file.getCanonicalPath(),
                                    new File(destFileName, file.getName()).getCanonicalPath())) {
                                return false;
                            }
                        } catch (IOException exception) {
                            LogUtil.logError(TAG, "copyFileToFile IOException.");
                            return false;
                        }
                    }
                }
            }
        } else {
            FileOutputStream out = null;
            FileInputStream in = null;
            try {
                in = new FileInputStream(sourceFile);
                // Creates the parent directories and an empty file first; the stream then
                // truncates any content the destination already had.
                File file = createFileWithParents(destFileName);
                out = new FileOutputStream(file);

                int length;
                byte[] buffer = new byte[2048];

                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
                out.flush();
            } catch (IOException e) {
                return false;
            } finally {
                // IOUtils.close is fastjson's quiet close, so a close failure cannot turn a
                // successful copy into false.
                IOUtils.close(in);
                IOUtils.close(out);
            }
        }
        return true;
    }

    /**
     * Returns true when the path already exists, whatever kind of entry it is, or when mkdirs
     * created the whole chain; false for an empty name or a failed mkdirs.
     */
    public static boolean createDirectory(String directory) {
        if (TextUtils.isEmpty(directory)) {
            LogUtil.logWarn(TAG, "null dir name");
            return false;
        }

        File myFile = new File(directory);
        if (!myFile.exists()) {
            return myFile.mkdirs();
        }

        return true;
    }

    /**
     * Same creation as createDirectory, without the empty-name guard and without a result.
     */
    public static void mkdirsIfAbsent(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Creates the parent directories and then an empty file if absent. The same File is returned
     * even when creation failed, so callers must check exists() themselves.
     */
    public static File ensureFile(File file) {
        File parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            LogUtil.logError(TAG, "createNewFile exception: " + e.getMessage());
        }
        return file;
    }

    /**
     * Returns null for an empty name; otherwise delegates to ensureFile.
     */
    public static File ensureFileByPath(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        return ensureFile(new File(fileName));
    }

    /**
     * createNewFile is a no-op when the file already exists, so existing content survives this
     * call.
     */
    public static File createFileWithParents(String destFileName) {
        File destFile = new File(destFileName);
        File parent = destFile.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }
        try {
            destFile.createNewFile();
        } catch (IOException e) {
            LogUtil.logErrorWithThrowable(TAG, "fatal", e);
        }
        return destFile;
    }

    /**
     * Deletes a tree depth first: each child goes through deleteFileTree, which calls back into
     * this method, and then the entry itself is deleted. Child results are ignored; the return
     * value is the final delete, which is false if any child remained or the path was missing.
     */
    public static boolean deleteRecursively(File fileOrDirectory) {
        if (null == fileOrDirectory) {
            return false;
        }

        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isDirectory()) {
                File[] childFiles = fileOrDirectory.listFiles();
                if (childFiles != null && childFiles.length > 0) {
                    for (File childFile : childFiles) {
                        deleteFileTree(childFile);
                    }
                }
            }
            return fileOrDirectory.delete();
        } else {
            return false;
        }
    }

    /**
     * An empty path returns false without touching the file system.
     */
    public static boolean deleteRecursivelyByPath(String directory) {
        if (TextUtils.isEmpty(directory)) {
            return false;
        }

        return deleteRecursively(new File(directory));
    }

    /**
     * A directory goes to deleteFileDir, which removes only its direct files, so nested
     * directories are not removed by this path.
     */
    public static void deleteFile(String directory) {
        if (TextUtils.isEmpty(directory)) {
            LogUtil.logWarn(TAG, "null file name");
            return;
        }

        File myFile = new File(directory);
        if (myFile.exists()) {
            if (myFile.isDirectory()) {
                deleteFileDir(myFile);
                return;
            }
            LogUtil.logInfo(TAG, "delete the file");
            boolean isDestDeleted = myFile.delete();
            LogUtil.logInfo(TAG, "deleteFile file isDeleted = " + isDestDeleted);
        }
    }

    /**
     * deleteFileDir
     *
     * @param dir dir
     */
    public static void deleteFileDir(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            // listFiles returns null when dir is not a readable directory; a delete is still tried
            // so a plain file passed here is removed.
            LogUtil.logInfoFormatted(TAG, true, "deleteFileDir, delete dir is {}", String.valueOf(dir.delete()));
            return;
        }
        for (File file : files) {
            // Only regular-file children are deleted; subdirectories stay, so the final
            // dir.delete() returns false whenever any exist.
            if (file.isFile()) {
                LogUtil.logInfoFormatted(TAG, true, "deleteFileDir, delete subFileDelete is {}",
                        String.valueOf(file.delete()));
            }
        }
        LogUtil.logInfoFormatted(TAG, true, "deleteFileDir, delete is {}", String.valueOf(dir.delete()));
    }

    /**
     * delete file or directory recursively
     *
     * @param fileOrDirectory file or directory
     * @return true if delete file success, or false
     */
    public static boolean deleteFileTree(File fileOrDirectory) {
        // Alias for deleteRecursively, and the call it uses for each child, which makes the two
        // mutually recursive.
        return deleteRecursively(fileOrDirectory);
    }

    /**
     * delete file or directory recursively
     *
     * @param directory file or directory
     * @return true if delete file success, or false
     */
    public static boolean deleteFileTreeByPath(String directory) {
        // Alias for deleteRecursivelyByPath.
        return deleteRecursivelyByPath(directory);
    }

    /**
     * 获取文件的缓存路径
     *
     * @param context context, 上下文
     * @return path, 文件的缓存路径
     */
    public static String getCachePath(Context context) {
        if (context == null) {
            LogUtil.logWarn(TAG, "null context");
            return null;
        }
        try {
            // External cache is used when primary storage is built in or currently mounted;
            // otherwise, or when getExternalCacheDir returns null, the internal cache directory is
            // used.
            if (!Environment.isExternalStorageRemovable() || Environment.MEDIA_MOUNTED.equals(
                    Environment.getExternalStorageState())) {
                if (context.getExternalCacheDir() != null) {
                    return context.getExternalCacheDir().getCanonicalPath();
                }
            }

            if (context.getCacheDir() != null) {
                return context.getCacheDir().getCanonicalPath();
            }
        } catch (IllegalArgumentException | IOException e) {
            LogUtil.logWarn(TAG, "IllegalArgumentException: " + e.getMessage());
            if (context.getCacheDir() != null) {
                try {
                    return context.getCacheDir().getCanonicalPath();
                } catch (IOException ex) {
                    LogUtil.logInfo(TAG, "GET PATH ERROR");
                }
            }
        }
        return null;
    }

    /**
     * 获取文件保存路径的父路径
     *
     * @param context 上下文
     * @param type    type
     * @return 文件的父路径
     */
    public static String getFilesPath(Context context, String type) {
        if (context == null) {
            LogUtil.logWarn(TAG, "null context");
            return null;
        }
        File contextFile = null;
        try {
            // Same storage test as getCachePath. getExternalFilesDirs returns one entry per
            // volume, and only the first, primary, one is used.
            if (!Environment.isExternalStorageRemovable() || Environment.MEDIA_MOUNTED.equals(
                    Environment.getExternalStorageState())) {
                File[] files = context.getExternalFilesDirs(type);
                if (files == null) {
                    contextFile = context.getFilesDir();
                } else if (files.length > 0) {
                    contextFile = files[0];
                }
            } else {
                contextFile = context.getFilesDir();
            }
        } catch (IllegalArgumentException e) {
            LogUtil.logWarn(TAG, "IllegalArgumentException: " + e.getMessage());
            contextFile = context.getFilesDir();
        }

        if (contextFile != null) {
            try {
                // The canonical form resolves symbolic links and relative segments, so equal
                // directories give equal strings for the cache.
                return contextFile.getCanonicalPath();
            } catch (IOException ioException) {
                LogUtil.logError(TAG, "failed to get files path");
            }
        }
        return null;
    }

    public static String getAudioDir() {
        // Builds "<log root>/audio/", ending in a separator so callers can append names.
        return LogUtil.getRootPath() + File.separator + "audio" + File.separator;
    }

    public static String getBase64Decode(String logoUrl) {
        if (!TextUtils.isEmpty(logoUrl)) {
            try {
                // Decodes to bytes and builds the String with the platform default charset; bad
                // Base64 is logged and gives null, as does empty input.
                return new String(Base64.decode(logoUrl, Base64.NO_WRAP));
            } catch (Exception ex) {
                LogUtil.logError(TAG, "getBase64Decode exception " + ex.getMessage());
            }
        }
        return null;
    }

    public static String getBase64Encode(String iotUuid) {
        if (!TextUtils.isEmpty(iotUuid)) {
            try {
                // Encodes UTF-8 bytes without line wraps, then strips '=' padding: "ab" encodes to
                // "YWI=" and is returned as "YWI".
                return Base64.encodeToString(iotUuid.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP).replaceAll("=", "");
            } catch (Exception ex) {
                LogUtil.logError(TAG, "getBase64Encode exception " + ex.getMessage());
            }
        }
        return null;
    }

    public static String getCachedPath(Context context, String type) {
        // a null type is cached under a placeholder key but still resolved with null
        String key = type == null ? "mh-null-type" : type;
        // Only non-empty entries count as hits. A failed lookup stores "", which never matches
        // here, so a later call retries getFilesPath instead of reusing the failure.
        String path = pathCache.get(key);
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        path = getFilesPath(context, type);
        if (path == null) {
            pathCache.put(key, "");
        } else {
            pathCache.put(key, path);
        }
        return path;
    }

    /**
     * 按照前缀查询对应的文件
     *
     * @param path   path
     * @param prefix prefix
     * @return List<String>
     */
    public static ArrayList<String> listFilesWithPrefix(String path, String prefix) {
        // Scans only the direct children of path and skips directories; no recursion.
        ArrayList<String> filePaths = new ArrayList<>();
        File file = new File(path);
        File[] tempList = file.listFiles();
        if (tempList == null) {
            LogUtil.logWarn(TAG, "files is null");
            return filePaths;
        }
        LogUtil.logDebug(TAG, "length" + tempList.length);
        for (int i = 0; i < tempList.length; i++) {
            if (tempList[i].isDirectory()) {
                continue;
            }
            String fileNameTmp = tempList[i].getName();
            LogUtil.logDebug(TAG, "fileName = " + fileNameTmp);
            // The name is trimmed before the test, so " logA.txt" matches prefix "log". An empty
            // prefix matches every file.
            if (fileNameTmp.trim().startsWith(prefix)) {
                LogUtil.logDebug(TAG, "getPath = " + tempList[i].getPath());
                filePaths.add(tempList[i].getPath());
            }
        }

        return filePaths;
    }

    public static void collectFiles(String path, List<File> files) {
        File file = new File(path);
        // Adds direct children only, both files and directories; a missing path or a null target
        // list adds nothing.
        File[] tempList = file.listFiles();
        if (tempList == null) {
            LogUtil.logWarn(TAG, "files is null");
            return;
        }
        List<File> collect = Arrays.asList(tempList);
        if (files != null) {
            files.addAll(collect);
        }
    }

    /**
     * getFileSizes
     *
     * @param file file
     * @return Long
     */
    public static long getFileSize(File file) {
        // A directory sums its contents recursively; any exception is logged and 0 returned.
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getDirectorySize(file);
            } else {
                blockSize = getRegularFileSize(file);
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, "获取文件大小失败!" + e.getMessage());
        }
        return blockSize;
    }

    public static long getRegularFileSize(File file) {
        long blockSize = 0;
        FileInputStream fis = null;
        try {
            // A missing file is created empty and 0 is returned.
            if (!file.exists()) {
                file.createNewFile();
                LogUtil.logError(TAG, "获取文件大小不存在!");
                return blockSize;
            }
            fis = new FileInputStream(file);
            // available() on a fresh stream gives the remaining byte count of a local file as an
            // int.
            blockSize = fis.available();
        } catch (IOException e) {
            LogUtil.logWarn(TAG, "exception when reading file");
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    LogUtil.logWarn(TAG, "reader close exception");
                }
            }
        }
        return blockSize;
    }

    public static long getDirectorySize(File file) throws Exception {
        long size = 0;
        File flist[] = file.listFiles();
        // Walks the tree depth first, summing regular-file sizes; directories themselves add
        // nothing.
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getDirectorySize(flist[i]);
            } else {
                size = size + getRegularFileSize(flist[i]);
            }
        }
        return size;
    }

    /**
     * existsSafely, return false if exception occurs
     *
     * @param file file
     * @return whether the file is exists
     */
    public static boolean existsSafely(File file) {
        // A null file gives false; otherwise the result is exists() unchanged.
        if (file == null) {
            return false;
        }

        return file.exists();
    }

    // The names the app's callers use for the existence check above.
    public static boolean fileExists(String filePath) {
        // Guards the @NonNull isFileExists against a null path, returning false instead.
        return filePath != null && isFileExists(filePath);
    }

    public static boolean isPathExist(String filePath) {
        // Identical to fileExists: false for null, otherwise the plain existence check.
        return filePath != null && isFileExists(filePath);
    }
}
