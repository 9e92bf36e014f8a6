/*
 * Extracts a zip stream into a directory and packs a file or directory tree into a zip file. unzip
 * reads the entries in order, checks size, count and time limits, and resolves each name through
 * resolveEntryFile so the output stays under the target directory. zipFolder sanitises both paths,
 * opens the archive through openOutputStream, and hands the source to addToZip. addToZip recurses
 * through directories and names each entry relative to the source's parent. unzip and zipFolder
 * log errors and return normally, while addToZip, sanitizeFileName and openOutputStream throw
 * IOException.
 */
package com.hihonor.magichome.betaclub.utils;

import android.text.TextUtils;

import com.hihonor.magichome.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipFileUtils {

    private static final String TAG = "ZipFileUtils";

    public static void unzip(InputStream inputStream, String unzipFilePath) {
        // The limits are 100 MiB (104,857,600 bytes) of declared size per entry, 1024 file entries
        // and one hour (3,600,000 ms). getSize returns -1 when the size is unknown, which passes
        // the size check.
        long maxFileSize = 1024 * 1024 * 100L;
        int maxFileCount = 1024;
        int maxTakeTime = 1000 * 60 * 60;
        ZipInputStream inZip = null;
        try {
            inZip = new ZipInputStream(inputStream);
            long zipStartTime = System.currentTimeMillis();
            int zipEntryCount = 0;
            ZipEntry zipEntry = null;
            while ((zipEntry = inZip.getNextEntry()) != null) {
                // The check runs before each entry and uses ">", and only file entries raise the
                // count. So after 1025 files have been written, the next entry is rejected.
                if (System.currentTimeMillis() - zipStartTime > maxTakeTime
                        || zipEntryCount > maxFileCount
                        || zipEntry.getSize() > maxFileSize) {
                    // This exception is caught below and only logged, and files already extracted
                    // stay on disk.
                    throw new IOException("Zip bomb detected");
                }
                String szName = zipEntry.getName();

                if (zipEntry.isDirectory()) {
                    // Removes the trailing "/" that marks a directory entry, for example "logs/"
                    // becomes "logs".
                    szName = szName.substring(0, szName.length() - 1);
                    File folder = resolveEntryFile(unzipFilePath, szName);
                    folder.mkdirs();
                } else {
                    File file = resolveEntryFile(unzipFilePath, szName);
                    String path = file.getParent();
                    File parent = new File(path);
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }
                    file.createNewFile();

                    // FileOutputStream truncates, so an existing file with the same name is
                    // overwritten.
                    FileOutputStream out = new FileOutputStream(file);
                    int len = -1;
                    byte[] buffer = new byte[1024];
                    while ((len = inZip.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        out.flush();
                    }
                    out.close();
                    // only file entries count towards the limit
                    zipEntryCount++;
                }
            }

        } catch (FileNotFoundException exception) {
            // Every failure ends in a log line and a normal return, so callers cannot tell a
            // partial extraction from a full one.
            LogUtil.logError(TAG, "zip files Exception1:" + exception.getMessage());
        } catch (IOException exception) {
            LogUtil.logError(TAG, exception.getMessage());
        } catch (Exception exception) {
            LogUtil.logError(TAG, "zip files Exception");
        } finally {
            // The caller's stream is closed here as well as the zip stream.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogUtil.logError(TAG, "fis close Exception2: " + e.getMessage());
                }
            }
            if (inZip != null) {
                try {
                    inZip.close();
                } catch (IOException e) {
                    LogUtil.logError(TAG, "inZip close Exception3" + e.getMessage());
                }
            }
        }
    }

    /**
     * Both paths are made canonical, which resolves "..". For example, base /sdcard/out and entry
     * "../x" give /sdcard/x, which lacks the prefix "/sdcard/out/" and throws. The trailing
     * separator in the prefix stops /sdcard/outside from matching.
     */
    private static File resolveEntryFile(String unzipFilePath, String entryName) throws IOException {
        String basePath = new File(unzipFilePath + File.separator).getCanonicalPath();
        File target = new File(unzipFilePath + File.separator + entryName);
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Invalid zip entry: " + entryName);
        }
        return target;
    }

    public static FileOutputStream openOutputStream(File file) throws IOException {
        return openOutputStream(file, false);
    }

    /**
     * Rejects an existing directory or an unwritable file. It creates missing parents, and treats
     * a false result from mkdirs as failure only if the parent still is not a directory.
     */
    public static FileOutputStream openOutputStream(File file, boolean append) throws IOException {
        if (file.exists()) {
            if (file.isDirectory()) {
                throw new IOException("File '" + file.getName() + "' exists but is directory");
            }
            if (!file.canWrite()) {
                throw new IOException("File '" + file.getName() + "' cannot be written to");
            }
        } else {
            File parent = file.getParentFile();
            if (parent != null && !parent.mkdirs() && !parent.isDirectory()) {
                throw new IOException("Directory '" + parent.getName() + "' could not be created");
            }
        }
        return new FileOutputStream(file, append);
    }

    /**
     * Empty arguments return fileName unchanged. A literal "../" returns "". Otherwise the
     * canonical path of fileName under basePath must begin with the canonical basePath, by a plain
     * string prefix test, or "" is returned.
     */
    public static String sanitizeFileName(String fileName, String basePath) throws IOException {
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(basePath)) {
            LogUtil.logDebug(" sanitzeFileName : invalid param");
            return fileName;
        }

        if (fileName.contains("../")) {
            return "";
        }

        File file = new File(basePath, fileName);
        String absolutePath = file.getCanonicalPath();
        String baseCanonicalPath = new File(basePath).getCanonicalPath();
        if (!absolutePath.startsWith(baseCanonicalPath)) {
            return "";
        }
        return fileName;
    }

    public static void addToZip(String parentName, String fileName, ZipOutputStream zipOutputStream)
            throws IOException {
        if (zipOutputStream == null) {
            return;
        }

        String absolutePath = parentName + fileName;
        String basePath = sanitizeFileName(absolutePath, ".");
        File file = new File(basePath);
        if (file.isFile()) {
            // The entry name is fileName alone, so archive paths are relative to parentName. For
            // example, zipping /a/logs stores /a/logs/x.txt as "logs/x.txt".
            ZipEntry zipEntry = new ZipEntry(fileName);
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                zipOutputStream.putNextEntry(zipEntry);

                int len = -1;
                byte[] buffer = new byte[4096];
                while ((len = inputStream.read(buffer)) != -1) {
                    zipOutputStream.write(buffer, 0, len);
                }
                zipOutputStream.closeEntry();
            } catch (FileNotFoundException exception) {
                LogUtil.logError(TAG, "zip files Exception: " + exception.getMessage());
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        } else {
            // An empty directory gets one entry ending in a separator so it survives in the
            // archive. A null listing adds nothing.
            String[] fileList = file.list();
            if (fileList != null && fileList.length <= 0) {
                ZipEntry zipEntry = new ZipEntry(fileName + File.separator);
                zipOutputStream.putNextEntry(zipEntry);
                zipOutputStream.closeEntry();
            }

            if (fileList != null && fileList.length > 0) {
                for (int i = 0; i < fileList.length; i++) {
                    // Each child's name is appended to fileName, keeping the nested path in the
                    // entry name.
                    addToZip(parentName, fileName + File.separator + fileList[i], zipOutputStream);
                }
            }
        }
    }

    /**
     * The archive is opened before the source is read, so a zip file may be created even when
     * nothing is added. The source's own name becomes the archive's top-level entry.
     */
    public static void zipFolder(String srcFileString, String zipFileString) {
        if (TextUtils.isEmpty(srcFileString) || TextUtils.isEmpty(zipFileString)) {
            return;
        }

        ZipOutputStream outZip = null;
        try {
            String zipFile = sanitizeFileName(zipFileString, ".");
            outZip = new ZipOutputStream(openOutputStream(new File(zipFile)));

            String srcFile = sanitizeFileName(srcFileString, ".");
            File file = new File(srcFile);
            addToZip(file.getParent() + File.separator, file.getName(), outZip);
            outZip.flush();
        } catch (IOException exception) {
            // The error is logged without details and the method returns normally. The finally
            // block still closes the stream, which writes out what was added so far.
            LogUtil.logDebug(TAG, "zipFolder error= ");
        } finally {
            if (outZip != null) {
                try {
                    outZip.close();
                } catch (IOException e) {
                    LogUtil.logError(TAG, "zipFolder close error= ");
                }
            }
        }
    }
}
