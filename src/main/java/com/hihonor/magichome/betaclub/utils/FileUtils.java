/*
 * Copies, moves and deletes files and directory trees, and builds lists of log directories to
 * collect. copy picks copyDirectory or copyFile, and both pass isMove false to copyOrMoveDirectory
 * or copyOrMoveFile. The directory version walks each child, recursing into subdirectories and
 * handing regular files to copyOrMoveFile, which deletes each source file after it is copied when
 * moving. Deletion has the same shape: deleteFileOrDirectory picks deleteFile or the recursive
 * deleteDirectory. Failures come back as false results or log lines rather than exceptions from
 * the copy and delete helpers.
 */
package com.hihonor.magichome.betaclub.utils;

import android.text.TextUtils;

import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class FileUtils {
    private static final String TAG = "FileUtils";

    public static boolean copy(File sourceFile, File targetFile) {
        if (sourceFile == null) {
            return false;
        }

        if (sourceFile.isDirectory()) {
            return copyDirectory(sourceFile, targetFile);
        } else {
            return copyFile(sourceFile, targetFile);
        }
    }

    public static boolean copyDirectory(File sourceDir, File targetDir) {
        return copyOrMoveDirectory(sourceDir, targetDir, false);
    }

    public static boolean copyFile(File sourceFile, File targetFile) {
        return copyOrMoveFile(sourceFile, targetFile, false);
    }

    public static boolean copyOrMoveDirectory(File sourceDir, File targetDir, boolean isMove) {
        if ((sourceDir == null) || (targetDir == null)) {
            return false;
        }

        String sourcePath = sourceDir.getPath() + File.separator;
        String targetPath = targetDir.getPath() + File.separator;
        // A separator is added to both paths so "/a/b" is not taken as containing "/a/bc". Any
        // target whose path contains the source path is rejected. For example, source /data/x and
        // target /data/x/y give "/data/x/y/" containing "/data/x/", and copying into it would
        // recurse into its own output.
        if (targetPath.contains(sourcePath)) {
            return false;
        }

        if (!sourceDir.exists() || !sourceDir.isDirectory()) {
            return false;
        }

        if (!ensureDirectory(targetDir)) {
            return false;
        }

        // listFiles returns null on an I/O error. A null or empty listing leaves only the created
        // target directory.
        File[] sourceFiles = sourceDir.listFiles();
        if ((sourceFiles != null) && (sourceFiles.length > 0)) {
            // Stops at the first child that fails, and children already copied stay in the target.
            // Entries that are neither file nor directory are skipped.
            for (File element : sourceFiles) {
                File target = new File(targetPath + element.getName());
                if (element.isFile()) {
                    if (!copyOrMoveFile(element, target, isMove)) {
                        return false;
                    }
                } else if (element.isDirectory()) {
                    if (!copyOrMoveDirectory(element, target, isMove)) {
                        return false;
                    }
                }
            }
        }

        // Each file has already been deleted by copyOrMoveFile, so this mainly removes the emptied
        // directories. If that deletion fails it is only logged, and the move still reports true.
        if (isMove) {
            try {
                deleteDirectory(sourceDir.getCanonicalPath());
            } catch (IOException ex) {
                LogUtil.logInfo(TAG, "deleteDirectory failed");
            }
        }
        return true;
    }

    public static boolean copyOrMoveFile(File sourceFile, File targetFile, boolean isMove) {
        boolean copySuccess = false;
        // Copying a file onto itself is refused, because the target is deleted before copying and
        // that would destroy the source.
        if ((sourceFile == null) || (targetFile == null) || sourceFile.equals(targetFile)) {
            return false;
        }

        if (!sourceFile.exists() || !sourceFile.isFile()) {
            return false;
        }

        // An existing target is removed first. If it cannot be deleted, for example a non-empty
        // directory, the copy fails.
        if (targetFile.exists()) {
            if (!targetFile.delete()) {
                return false;
            }
        }

        // getParentFile is null for a bare file name, and ensureDirectory returns false for null,
        // so such targets are rejected.
        if (!ensureDirectory(targetFile.getParentFile())) {
            return false;
        }

        try {
            try (FileInputStream ins = new FileInputStream(sourceFile);
                 FileOutputStream fos = new FileOutputStream(targetFile)) {
                byte[] buffer = new byte[1024];
                int len;
                while ((len = ins.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
            }
            // success only once both streams have been closed
            copySuccess = true;
        } catch (RuntimeException ex) {
            LogUtil.logInfo(TAG, "runTimeException:" + ex);
        } catch (Exception ex) {
            LogUtil.logInfo(TAG, "copyOrMoveFile failed");
        }

        // The source is deleted only after the copy succeeded and both streams were closed, so a
        // failed move keeps the original.
        if (copySuccess && isMove) {
            try {
                deleteFile(sourceFile.getCanonicalPath());
            } catch (IOException ex) {
                LogUtil.logInfo(TAG, "deleteDirectory failed");
            }
        }

        return copySuccess;
    }

    /**
     * Returns true for an existing directory or a successful mkdirs. It returns false for null,
     * for an existing regular file, or when creation fails.
     */
    public static boolean ensureDirectory(File directory) {
        boolean isDirectory = false;
        if (directory != null) {
            if (directory.exists()) {
                isDirectory = directory.isDirectory();
            } else {
                isDirectory = directory.mkdirs();
            }
        }

        return isDirectory;
    }

    public static void deleteFileOrDirectory(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            LogUtil.logError(TAG, "delete !file.exists()");
            return;
        }

        if (file.isFile()) {
            deleteFile(filePath);
        } else {
            deleteDirectory(filePath);
        }
    }

    /**
     * Deletes depth first: files and subdirectories are removed before the directory itself,
     * because File.delete cannot remove a non-empty directory.
     */
    public static void deleteDirectory(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        String path = filePath;
        if (!path.endsWith(File.separator)) {
            path = path + File.separator;
        }

        File dEntry = new File(path);
        if (!dEntry.exists() || !dEntry.isDirectory()) {
            LogUtil.logError(TAG, "deleteDirectory empty");
            return;
        }

        File[] files = dEntry.listFiles();
        if (files == null) {
            return;
        }

        // The try covers the whole loop, so an IOException from getCanonicalPath stops the
        // remaining siblings. The final delete then fails silently if anything was left.
        try {
            for (File file : files) {
                if (file.isFile()) {
                    deleteFile(file.getCanonicalPath());
                } else if (file.isDirectory()) {
                    deleteDirectory(file.getCanonicalPath());
                } else {
                    LogUtil.logDebug(TAG, "deleteDirectory continue");
                }
            }
        } catch (IOException exception) {
            LogUtil.logError(TAG, "deleteDirectory error");
        }

        // The result is ignored, so callers cannot tell whether the directory is gone.
        dEntry.delete();
    }

    public static void deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    /**
     * Builds a new list on each call: the app log directory from LogUtil followed by two fixed
     * system log directories.
     */
    public static ArrayList<String> getDefaultLogPaths() {
        ArrayList<String> defaultLogPaths = new ArrayList<>();
        defaultLogPaths.add(LogUtil.getLogDir());
        defaultLogPaths.add("/data/log/android_logs");
        defaultLogPaths.add("/data/log/bt");
        return defaultLogPaths;
    }

    public static ArrayList<String> getBaseLogPaths() {
        ArrayList<String> baseLogPaths = new ArrayList<>();
        baseLogPaths.add(LogUtil.getLogDir());
        return baseLogPaths;
    }

    /**
     * Returns a one-element list holding the temporary log directory for dtsTempNo only if the
     * name and path are non-empty and the path is an existing, non-empty directory. Every other
     * case falls back to getBaseLogPaths.
     */
    public static ArrayList<String> getAppLogPathsByDtsTempNo(String dtsTempNo) {
        LogUtil.logInfo(TAG, "getAppLogPathListsByDtsTempNo...");
        if (StringUtil.isNullOrEmpty(dtsTempNo)) {
            LogUtil.logInfo(TAG, "getAppLogPathListsByDtsTempNo dtsTempNo empty");
            return getBaseLogPaths();
        }
        String logPath = LogUtil.getTempLogsDirByName(dtsTempNo);
        if (StringUtil.isNullOrEmpty(logPath)) {
            LogUtil.logInfo(TAG, "getAppLogPathListsByDtsTempNo logPath empty");
            return getBaseLogPaths();
        }
        File logFile = new File(logPath);
        if (!logFile.exists()) {
            LogUtil.logInfo(TAG, "getAppLogPathListsByDtsTempNo logs_" + dtsTempNo + " not exists");
            return getBaseLogPaths();
        }
        if (!logFile.isDirectory()) {
            LogUtil.logInfo(TAG, "getAppLogPathListsByDtsTempNo logs_" + dtsTempNo + " is not directory");
            return getBaseLogPaths();
        }
        String[] list = logFile.list();
        if (list == null || list.length == 0) {
            LogUtil.logInfo(TAG, "getAppLogPathListsByDtsTempNo logs_" + dtsTempNo + " is empty");
            return getBaseLogPaths();
        }
        ArrayList<String> selectLogPaths = new ArrayList<>();
        selectLogPaths.add(logPath);
        return selectLogPaths;
    }

    public static String getHeadsetLogPath() {
        // The result ends with a separator, so a file name can be appended directly.
        return LogUtil.getLogDir() + File.separator + "headset" + File.separator;
    }
}
