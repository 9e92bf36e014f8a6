/*
 * Static helpers for plugin files on local storage. They extract zip-format archives into a
 * directory with limits on total size, file count and entry paths, find or delete files in a
 * directory by name suffix, and delete whole trees. They also create and rename files and locate
 * the native library folder that matches the device ABI. The unzip overloads all lead into the
 * File-based one, which checks each entry through checkFileName before writing; createNewFile and
 * renameFile both clear their target with deleteFileOrDir first. The scan helpers look only at
 * direct children, log problems through LogUtil and report them as false or null, while unzip
 * failures are thrown.
 */
package com.hihonor.hwddmp.utils;

import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtils {

    public static final String DIR_SEPARATOR = File.separator;

    private static final String APK_FILE_EXT = ".apk";

    private static final String ZIP_FILE_EXT = ".zip";

    private static final String JAR_FILE_EXT = ".jar";

    public static final String[] FILE_EXT_LIST = {APK_FILE_EXT, JAR_FILE_EXT, ZIP_FILE_EXT};

    public static final String DEX_FILE_EXT = ".dex";

    private static final String SPOT = ".";

    private static final String TAG = "FileUtils";

    /**
     * On Android, where File.separator is "/", this is "/plugins/jsons/", with both leading and
     * trailing separators included.
     */
    public static final String JSON_FILE_PATH =
        DIR_SEPARATOR + "plugins" + DIR_SEPARATOR + "jsons" + DIR_SEPARATOR;

    public static final String DEX_STORE_PATH =
        DIR_SEPARATOR + "plugins" + DIR_SEPARATOR + "resources" + DIR_SEPARATOR;

    public static final String TEMP_FILE_SUFFIX = "_temp";

    private static final String CHARSET_NAME = "GBK";

    /**
     * Chunk size in bytes for each read and write step of unzipFile.
     */
    private static final int BUFFER = 512;

    /**
     * Extracting more than this many regular files aborts unzipFile; directory entries are not
     * counted.
     */
    private static final int TOO_MANY = 1024;

    private static final String LIBS_DIR_NAME = "libs";

    /**
     * 100 MiB, that is 104,857,600 bytes, counted across all entries of one archive together
     * rather than per entry.
     */
    private static final int TOO_BIG = 1024 * 1024 * 100;

    private static final String DEX_DIR_NAME = "resources";

    private static final String JSON_DIR_NAME = "jsons";

    private static final String PLUGIN_DIR_NAME = "plugins";

    public static final String UNCHECKED = "unchecked";

    /**
     * Extracts into a subdirectory named after the archive, e.g. "plugin.zip" with destDir
     * "/data/x" goes to "/data/x/plugin".
     */
    public static void unzipFile(String zipFilePath, String destDir) throws IOException {
        unzipFile(zipFilePath, destDir, true);
    }

    /**
     * A null or empty path is rejected as IOException before any File is built.
     */
    public static void unzipFile(String zipFilePath, String destDir, boolean toSubDir)
        throws IOException {
        if (TextUtils.isEmpty(zipFilePath)) {
            throw new IOException("invalid zip file path");
        }
        unzipFile(new File(zipFilePath), destDir, toSubDir);
    }

    /**
     * Extracts every non-directory entry of zipFile below destDir, or below the archive-named
     * subdirectory when toSubDir is set. Throws IOException for a missing archive or an empty
     * destDir. Throws IllegalStateException when an entry path escapes the target, the running
     * byte total passes TOO_BIG, or more than TOO_MANY files are written. Files written before
     * such a failure stay on disk.
     */
    public static void unzipFile(File zipFile, String destDir, boolean toSubDir) throws IOException {
        if ((zipFile == null) || !zipFile.exists()) {
            throw new IOException("zipFile does not exist.");
        }

        if (TextUtils.isEmpty(destDir)) {
            throw new IOException("invalid dest dir");
        }

        // Strips from the last dot, so "plugin.v2.apk" gives "plugin.v2"; a name with no dot makes
        // substring(0, -1) throw StringIndexOutOfBoundsException.
        if (toSubDir) {
            destDir = destDir + DIR_SEPARATOR + zipFile.getName()
                    .substring(0, zipFile.getName().lastIndexOf(SPOT));
        }

        // Entry names are decoded as GBK, not with the UTF-8 default that ZipFile otherwise uses.
        ZipFile file = new ZipFile(zipFile, Charset.forName(CHARSET_NAME));
        File dest = new File(destDir);
        if (!dest.exists()) {
            dest.mkdirs();
        }
        Enumeration<? extends ZipEntry> zipEntries = file.entries();
        ZipEntry ze = null;
        // This sum is never reset between entries, so it holds the bytes of all entries extracted
        // so far.
        int totalSizeEntry = 0;
        int totalFileCount = 0;
        while (zipEntries.hasMoreElements()) {
            ze = zipEntries.nextElement();
            // The path is resolved and checked before the entry is written, so an entry such as
            // "../../x" fails with IllegalStateException.
            String outputName = checkFileName(ze.getName(), destDir);

            InputStream in = file.getInputStream(ze);
            File output = new File(outputName);
            // Directory entries write nothing; folders are created only as parents of files via
            // mkdirs, so empty directories in the archive are not recreated.
            if (ze.isDirectory()) {
                continue;
            } else {
                if (!output.getParentFile().exists()) {
                    output.getParentFile().mkdirs();
                }
                FileOutputStream out = new FileOutputStream(output);
                byte[] buffer = new byte[BUFFER];
                // The limit is checked before each read, so the total can exceed TOO_BIG by at
                // most one 512-byte buffer before copying stops; the check below then turns that
                // into an exception.
                while (totalSizeEntry <= TOO_BIG) {
                    int bufferLength = in.read(buffer, 0, BUFFER);
                    if (bufferLength == -1) {
                        break;
                    }
                    out.write(buffer, 0, bufferLength);
                    totalSizeEntry += bufferLength;
                }
                out.flush();
                totalFileCount += 1;
                in.close();
                out.close();
                // Both streams are closed before the limit checks, so the truncated output file is
                // released but stays on disk.
                if (totalSizeEntry > TOO_BIG) {
                    throw new IllegalStateException("File being unzipped is too big.");
                }
                // Checked after writing, so the 1025th file is already on disk when the exception
                // is thrown.
                if (totalFileCount > TOO_MANY) {
                    throw new IllegalStateException("Too many files to unzip.");
                }
            }
        }
        file.close();
    }

    /**
     * Returns true as soon as one regular file directly inside filePath ends with any entry of
     * suffix. Subdirectories are not searched, and an empty, missing or non-directory path gives
     * false.
     */
    public static boolean checkDirectory(String filePath, String[] suffix) {
        if (TextUtils.isEmpty(filePath)) {
            LogUtil.e(TAG, "invalid param");
            return false;
        }

        File filePathObj = new File(filePath);
        if (!filePathObj.exists() || !filePathObj.isDirectory()) {
            LogUtil.e(TAG, "not exist or not a directory");
            return false;
        }

        File[] fileList = filePathObj.listFiles();
        if (fileList != null) {
            for (File targetFile : fileList) {
                for (String postfix : suffix) {
                    if (targetFile.isFile() && targetFile.getName().endsWith(postfix)) {
                        return true;
                    }
                }
            }
        }

        LogUtil.w(TAG, "no specified file");
        return false;
    }

    /**
     * Only wraps File.exists; nothing in this body throws IOException.
     */
    public static boolean checkFileIsExist(String filePath) throws IOException {
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * Resolves the entry against zipDir and returns the canonical path that unzipFile writes to.
     * The canonical form resolves ".." segments and symbolic links, so "a/../../x" lands above
     * zipDir and is rejected.
     */
    private static String checkFileName(String fileName, String zipDir) throws IOException {
        String fileNameCanonicalPath = new File(zipDir, fileName).getCanonicalPath();
        String zipDirCanonicalPath = new File(zipDir).getCanonicalPath();
        // the entry must be the target directory itself or lie below it
        if (!fileNameCanonicalPath.equals(zipDirCanonicalPath)
            && !fileNameCanonicalPath.startsWith(zipDirCanonicalPath + File.separator)) {
            throw new IllegalStateException("File is outside extraction target directory");
        }
        return fileNameCanonicalPath;
    }

    /**
     * Any existing file or directory tree at filePath is deleted first, so the final createNewFile
     * normally returns true. False means either the parent directories or the file itself could
     * not be created.
     */
    public static boolean createNewFile(String filePath) throws IOException {
        File file = new File(filePath);
        deleteFileOrDir(file);

        File file_parent = file.getParentFile();

        if ((file_parent != null) && !file_parent.exists()) {
            if (!file_parent.mkdirs()) {
                LogUtil.e(TAG, "create dir failed");
                return false;
            }
        }

        return file.createNewFile();
    }

    /**
     * Deletes only regular files directly inside filePath whose names end with filePostfix, with
     * no recursion. Failed deletions are ignored, and invalid or missing paths are only logged.
     */
    public static void deleteFile(String filePath, String filePostfix) throws IOException {
        if ((TextUtils.isEmpty(filePath)) || (TextUtils.isEmpty(filePostfix))) {
            LogUtil.e(TAG, "invalid param");
            return;
        }

        File pathToDel = new File(filePath);
        if (!pathToDel.exists()) {
            LogUtil.e(TAG, "path not exist");
            return;
        }

        if (!pathToDel.isDirectory()) {
            LogUtil.e(TAG, "path not a directory");
            return;
        }

        File[] files = pathToDel.listFiles();
        if (files != null) {
            for (File targetFile : files) {
                if (targetFile.isFile() && targetFile.getName().endsWith(filePostfix)) {
                    targetFile.delete();
                }
            }
        }
    }

    /**
     * Works depth-first, removing children before their parent because File.delete cannot remove a
     * non-empty directory. A SecurityException from setWritable or delete is logged for that node
     * only.
     */
    public static void deleteFileOrDir(File fileOrDir) {
        if (!fileOrDir.exists()) {
            return;
        }
        if (fileOrDir.isDirectory()) {
            File[] files = fileOrDir.listFiles();
            if (files != null) {
                for (File target : files) {
                    deleteFileOrDir(target);
                }
            }
        }
        try {
            fileOrDir.setWritable(true);
            fileOrDir.delete();
        } catch (SecurityException securityException) {
            LogUtil.e(TAG, "file set writable or delete error. error message:" +
                securityException.getMessage());
        }
    }

    /**
     * Returns the bare name, not the path, of the first regular file matching a suffix, in the
     * order listFiles yields. Returns null if filePath is not a directory, cannot be listed, or
     * has no match.
     */
    public static String getFileName(String filePath, String[] suffix) {
        File pathObj = new File(filePath);
        if (!pathObj.isDirectory()) {
            LogUtil.e(TAG, "not a directory");
            return null;
        }

        File[] files = pathObj.listFiles();
        if (files == null) {
            LogUtil.e(TAG, "no sub files");
            return null;
        }

        for (File targetFile : files) {
            for (String postfix : suffix) {
                if (targetFile.isFile() && targetFile.getName().endsWith(postfix)) {
                    return targetFile.getName();
                }
            }
        }
        return null;
    }

    /**
     * The destination, even a whole directory tree, is deleted before renameTo, so a failed rename
     * still leaves the old destination removed.
     */
    public static boolean renameFile(String srcFilePath, String destFilePath) throws IOException {
        File srcFile = new File(srcFilePath);
        if (!srcFile.exists()) {
            LogUtil.w(TAG, "src file not exist");
            return false;
        }

        File destFile = new File(destFilePath);
        deleteFileOrDir(destFile);

        if (srcFile.renameTo(destFile)) {
            LogUtil.i(TAG, "rename file successfully");
            return true;
        } else {
            LogUtil.e(TAG, "failed to rename file");
            return false;
        }
    }

    /**
     * dirPath is joined without a separator, so it must end with one, e.g. "/data/p/" gives
     * "/data/p/libs/". "libs" is tried first, and "lib" only when "libs" is missing.
     */
    public static String searchLibsPath(String dirPath) {
        File lFile = null;
        String targetPath = null;

        String path = dirPath + LIBS_DIR_NAME + DIR_SEPARATOR;
        lFile = new File(path);

        if (lFile.exists()) {
            LogUtil.i(TAG, "libs dir exist");
        } else {
            path = dirPath + "lib" + DIR_SEPARATOR;
            lFile = new File(path);
            if (lFile.exists()) {
                LogUtil.i(TAG, "libs dir.");
            } else {
                LogUtil.w(TAG, "libs dir not exist");
            }
        }

        // When neither folder exists, lFile points at the "lib" path and this returns null.
        if (!lFile.isDirectory()) {
            LogUtil.w(TAG, "libs is not a dir");
            return null;
        }

        try {
            File[] files = lFile.listFiles();
            // Build.SUPPORTED_ABIS lists ABIs in the device's preference order, so the most
            // preferred match wins. With {arm64-v8a, armeabi-v7a} and both folders present,
            // arm64-v8a is returned.
            for (String abi : Build.SUPPORTED_ABIS) {
                for (File lib : files) {
                    if (lib.isDirectory()) {
                        if (lib.getName().equals(abi)) {
                            targetPath = lib.getCanonicalPath();
                            return targetPath;
                        }
                    }
                }
            }

            LogUtil.w(TAG, "mismatch between libs and device abi");
        } catch (IOException exception) {
            LogUtil.e(TAG, "get path failed: " + exception.getMessage());
        }

        // Reached only when no folder matches or an IOException occurs, so the result here is
        // null.
        return targetPath;
    }
}
