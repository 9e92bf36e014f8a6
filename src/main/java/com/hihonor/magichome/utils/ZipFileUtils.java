/*
 * Extracts every non-directory entry of a zip archive into a destination directory, optionally
 * keeping only entries whose output path contains a given substring. openZipFile opens the archive
 * and falls back to GBK name decoding when the first entry cannot be read. Before any bytes are
 * written, each output path is checked by isPathInDirectory, which lexically resolves ".." and
 * empty segments and requires the result to stay under the destination. unzipFile is the
 * unfiltered entry point, and all failures are logged and reported as a false return rather than
 * thrown.
 */
package com.hihonor.magichome.utils;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipFileUtils {

    private static final String TAG = "ZipFileUtils";

    public static boolean unzipFiltered(String zipFilePath, String dirPath, String targetZipDir) {
        ZipFile zipFile = null;
        InputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            zipFile = openZipFile(zipFilePath);
            // One 4 KB buffer is reused for every entry's copy loop.
            final byte[] buf = new byte[4096];
            for (Enumeration<? extends ZipEntry> enums = zipFile.entries(); enums.hasMoreElements(); ) {
                final ZipEntry zipEntry = enums.nextElement();
                if (zipEntry.isDirectory()) {
                    continue;
                }
                String name = zipEntry.getName();
                // Backslash-separated names are turned into nested paths here so their ".."
                // segments are also seen by the containment check below.
                if (name != null && name.contains("\\")) {
                    name = name.replaceAll("\\\\", File.separator);
                }
                String fileName = dirPath + File.separator + name;
                // Any escaping entry aborts the whole extraction with false; files already written
                // stay on disk. Example: dirPath "/data/out" and entry "../x" normalize to
                // "data/x", which is not under "data/out".
                if (!isPathInDirectory(dirPath, fileName)) {
                    throw new FileNotFoundException();
                }
                // The filter is a substring test on the full joined path, so it can also match
                // text inside dirPath itself.
                if (!TextUtils.isEmpty(targetZipDir) && !fileName.contains(targetZipDir)) {
                    continue;
                }
                final File targetFile = FileUtil.ensureFileByPath(fileName);
                inputStream = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                outputStream = new BufferedOutputStream(new FileOutputStream(targetFile));
                int readBytes;
                while ((readBytes = inputStream.read(buf, 0, buf.length)) != -1) {
                    outputStream.write(buf, 0, readBytes);
                }
                outputStream.flush();
            }
            // Also true when the archive is empty or no entry passed the filter.
            return true;
        } catch (FileNotFoundException e) {
            LogUtil.logError(TAG, "doUnzip: file not found");
            return false;
        } catch (Throwable throwable) {
            LogUtil.logError(TAG, "doUnzip: throw throwable: " + throwable.getMessage());
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    LogUtil.logError(TAG, "doUnzip: outputStream close exception: " + e.getMessage());
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.logError(TAG, "doUnzip: inputStream close exception: " + e.getMessage());
                }
            }
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception e) {
                    LogUtil.logError(TAG, "doUnzip: zipFile close exception: " + e.getMessage());
                }
            }
        }
    }

    public static ZipFile openZipFile(String zipFilePath) throws Exception {
        ZipFile zipFile = new ZipFile(zipFilePath);
        Enumeration<? extends ZipEntry> enums = zipFile.entries();
        // An empty archive skips the probe and is returned as opened with the default decoding.
        if (enums.hasMoreElements()) {
            // 尝试读取Entry，判断是否是乱码的情况
            try {
                // With the default UTF-8 name decoding, a name that is not valid UTF-8 fails here,
                // which triggers the GBK fallback; only the first entry is probed.
                enums.nextElement();
                zipFile.close();
                // The probe closed the instance, so a new one is opened for the caller.
                zipFile = new ZipFile(zipFilePath);
            } catch (Exception e) {
                zipFile = new ZipFile(zipFilePath, Charset.forName("GBK"));
            }
        }
        return zipFile;
    }

    /**
     * 解压缩文件
     *
     * @param zipFilePath zip文件路径
     * @param dirPath 目标文件夹路径
     * @return 解压缩是否成功
     */
    public static boolean unzipFile(String zipFilePath, String dirPath) {
        return unzipFiltered(zipFilePath, dirPath, null);
    }

    /**
     * Returns false for empty arguments; otherwise compares the resolved filePath with directory
     * after both lose their leading separators.
     */
    public static boolean isPathInDirectory(String directory, String filePath) {
        if (TextUtils.isEmpty(directory) || TextUtils.isEmpty(filePath)) {
            LogUtil.logWarn(TAG, "verifyFileAbsolutePath failed, params should not be empty");
            return false;
        }
        String[] files = filePath.split(File.separator);
        List<String> fileList = new ArrayList<>();
        for (String file : files) {
            fileList.add(file);
        }
        Stack<String> stack = new Stack<>();
        int fileListSize = fileList.size();
        for (int i = 0; i < fileListSize; i++) {
            // ".." removes the previous segment; a ".." with nothing left to remove stops
            // processing and keeps only what was resolved so far, e.g. "/a/../../etc" resolves to
            // "".
            if ("..".equals(fileList.get(i))) {
                if (stack.size() > 0) {
                    stack.pop();
                } else {
                    // 目录深度为负
                    break;
                }
            } else {
                // Empty segments from leading or doubled separators are dropped, while "." is kept
                // as an ordinary segment.
                if (!"".equals(fileList.get(i))) stack.push(fileList.get(i));
            }
        }
        StringBuilder result = new StringBuilder();
        int stackSize = stack.size();
        for (int i = 0; i < stackSize; i++) {
            if (i == stackSize -1) {
                result.append(stack.get(i));
            } else {
                result.append(stack.get(i));
                result.append(File.separator);
            }
        }
        String separator = File.separator;
        int sepLen = separator.length();
        // Leading separators are stripped because the rebuilt path never starts with one.
        while (true) {
            if (directory.startsWith(File.separator)) {
                int endIndex = directory.length();
                try {
                    directory = directory.substring(sepLen, endIndex);
                } catch (Exception exception) {
                    break;
                }
            } else {
                break;
            }
        }
        while (directory.endsWith(separator)) {
            directory = directory.substring(0, directory.length() - sepLen);
        }
        // A directory made only of separators (the root) accepts every path.
        if (directory.isEmpty()) {
            return true;
        }
        String normalizedPath = result.toString();
        // Requiring the separator after the prefix keeps "data/out2/x" from matching directory
        // "data/out".
        return normalizedPath.equals(directory) || normalizedPath.startsWith(directory + separator);
    }
}
