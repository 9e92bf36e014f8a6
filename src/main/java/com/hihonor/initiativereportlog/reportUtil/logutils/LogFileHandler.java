/*
 * Gathers log files into a per-report cache folder, zips that folder and cuts the zip into upload
 * slices. Calls run in order: the constructor clears and creates the cache folders, archiveFiles
 * copies the newest files within a byte budget, zip packs the report folder into reportName.zip,
 * and getUploadInfos splits that zip and hashes each piece into PatchUploadInfo records. The
 * budget lives in the static copiedBytes, shared by every instance.
 */
package com.hihonor.initiativereportlog.reportUtil.logutils;

import android.util.Log;

import com.hihonor.initiativereportlog.reportUtil.CreateFileRequest.PatchUploadInfo;
import com.hihonor.initiativereportlog.reportUtil.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LogFileHandler {
    private static final String TAG = "ReportLogSDK@LogFileHandler";
    /**
     * Running total of bytes copied by copyRelative; static, so shared across instances and reset
     * only at the start of archive.
     */
    public static long copiedBytes = 0;
    /**
     * Target slice count; getUploadInfos reads it to size slices, then overwrites it with the
     * number of paths produced.
     */
    public int sliceCount;
    public long sliceSize;
    public long maxSize = 200 * 1024 * 1024;
    public File rootDir;
    public File cacheDir;
    public File zipFile;
    public String reportName;
    public File reportDir;
    public File sliceDir;


    /**
     * If dir is not an existing directory, cacheDir, reportDir and sliceDir stay null. Clearing
     * runs before reportDir is created, so any earlier report, zip or slice in the cache is
     * removed first.
     */
    public LogFileHandler(File dir, String name) {
        rootDir = dir;
        reportName = name;
        if (rootDir.exists() && rootDir.isDirectory()) {
            cacheDir = new File(rootDir, "log_report_cache");
            if (cacheDir.exists() || cacheDir.mkdir()) {
                clearCacheDir();
                reportDir = new File(cacheDir, this.reportName);
                sliceDir = new File(cacheDir, "slice");
                if (!reportDir.exists()) {
                    reportDir.mkdir();
                }
            }
        }
        // 209715200 bytes is 200 MiB per slice.
        sliceSize = 209715200L;
        sliceCount = 10;
    }

    public LogFileHandler archiveFiles(List<File> files) {
        archive(reportDir, files);
        return this;
    }

    /**
     * Files from each root are copied newest first; a root stops at the first file that would push
     * copiedBytes past 200 MiB, then the next root starts. The counter is not reset between roots,
     * so one budget covers them all.
     */
    public final void archive(File dir, List<File> files) {
        copiedBytes = 0;
        for (File file : files) {
            List<File> result = new ArrayList<>();
            collectFiles(file, result);
            result.sort(Comparator.comparingLong(File::lastModified).reversed());
            for (File tmp : result) {
                if ((copiedBytes + tmp.length()) <= 209715200L) {
                    copyRelative(tmp, dir, file);
                } else {
                    LogUtil.error(TAG, "archive3 size:" + copiedBytes);
                    break;
                }
            }
        }
    }

    /**
     * Depth-first, adding regular files only; listFiles returns null for a non-directory, so a
     * root that is a plain file yields nothing.
     */
    public static void collectFiles(File root, List<File> result) {
        File[] children = root.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collectFiles(child, result);
            } else {
                result.add(child);
            }
        }
    }

    public void clearCacheDir() {
        if ((cacheDir == null) || !cacheDir.exists() || !cacheDir.isDirectory()) {
            return;
        }

        File[] files = cacheDir.listFiles();
        for (File file : files) {
            deleteRecursively(file);
        }
    }

    /**
     * A plain delete fails on a non-empty directory, so its children are removed recursively and
     * the delete is retried.
     */
    public void deleteRecursively(File file) {
        if (!file.delete()) {
            for (File c : file.listFiles()) {
                deleteRecursively(c);
            }

            file.delete();
        }
    }

    public long getZipFileLength() {
        if (zipFile != null) {
            return zipFile.length();
        }
        return 0;
    }

    /**
     * Must run after zip sets zipFile. An empty zip or unusable settings make the slice size
     * Long.MAX_VALUE, so splitFile returns the zip's own path alone. sliceSize is overwritten, so
     * a second call starts from the computed size.
     */
    public List<PatchUploadInfo> getUploadInfos() {
        File file = zipFile;
        long length = file.length();
        Log.e("ReportLogSDK@LogFileHandler", "slice: " + length);
        if (length <= 0 || sliceSize <= 0 || sliceCount <= 1) {
            sliceSize = Long.MAX_VALUE;
        } else {
            sliceSize = computeSliceSize(length, sliceSize, sliceCount);
        }
        List<String> paths = Utils.splitFile(file, sliceSize, getSliceDir(file));
        sliceCount = paths.size();
        return buildUploadInfos(paths);
    }

    /**
     * When the file exceeds sliceCount slices of sliceSize, it is spread evenly, rounded up;
     * otherwise sliceSize is kept, or the length if smaller. With sliceSize 200 and sliceCount 10:
     * length 2505 gives 251; length 1500 gives 200, which splitFile turns into 8 slices.
     */
    public static long computeSliceSize(long length, long sliceSize, int sliceCount) {
        if (length > sliceCount * sliceSize) {
            long remainder = length % sliceCount;
            long quotient = length / sliceCount;
            if (remainder != 0) {
                quotient = quotient + 1;
            }
            return quotient;
        } else {
            return Math.min(length, sliceSize);
        }
    }

    /**
     * For the zip in cacheDir this is the same folder as sliceDir.
     */
    public static String getSliceDir(File file) {
        return file.getParent() + File.separator + "slice";
    }

    /**
     * Null input gives an empty list; paths whose file no longer exists are skipped. The hash may
     * be null if hashing failed.
     */
    public static ArrayList<PatchUploadInfo> buildUploadInfos(List<String> paths) {
        if (paths == null) {
            return new ArrayList<>();
        }

        ArrayList<PatchUploadInfo> uploadInfos = new ArrayList<>(paths.size());
        for (String path : paths) {
            File file = new File(path);
            if (file.exists()) {
                String sha256 = MD5.fileHmacSha256(file);
                PatchUploadInfo uploadInfo = new PatchUploadInfo()
                        .setFilePath(file.toString())
                        .setFileSha256(sha256)
                        .setFileSize(file.length());
                uploadInfos.add(uploadInfo);
            }
        }
        return uploadInfos;
    }

    /**
     * zip 压缩
     *
     * @return LogFileHandler
     */
    public LogFileHandler zip() {
        // Returns null rather than this, so chained calls need a check.
        if (cacheDir == null || !cacheDir.exists() || !cacheDir.isDirectory()) {
            return null;
        }
        File destinationFile = new File(cacheDir, reportName + ".zip");
        ZipOutputStream out = null;
        try {
            out = new ZipOutputStream(new FileOutputStream(destinationFile));
            addToZip(reportDir, reportName, out);
            out.close();
        } catch (IOException ioException) {
            LogUtil.error(TAG, "zip fail");
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ioException) {
                    LogUtil.error(TAG, "close fail");
                }
            }
        }
        // Set even after a failed write, so a partial zip can still be sliced.
        this.zipFile = destinationFile;
        return this;
    }

    public static void copyRelative(File file, File reportFile, File rootDir) {
        try {
            // Keeps the leading separator: root /logs and file /logs/a/b.log give /a/b.log,
            // written to reportFile/a/b.log.
            String relativePath = file.getAbsolutePath().substring(rootDir.getAbsolutePath().length());
            File outputFile = new File(reportFile, relativePath);
            outputFile.getParentFile().mkdirs();

            if (file.isDirectory()) {
                outputFile.mkdirs();
                return;
            }

            try (InputStream fis = new FileInputStream(file);
                 OutputStream fos = new FileOutputStream(outputFile)) {
                byte[] buffer = new byte[1024];
                int bytesRead;

                while ((bytesRead = fis.read(buffer)) > 0) {
                    fos.write(buffer, 0, bytesRead);
                }
                // Counted only after a full copy; failures are logged and swallowed, leaving the
                // counter unchanged.
                copiedBytes = copiedBytes + file.length();
            }
        } catch (FileNotFoundException e) {
            LogUtil.error(TAG, "File not found:" + e.getMessage());
        } catch (IOException e) {
            LogUtil.error(TAG, "Error copying file:" + e.getMessage());
        } catch (Exception e) {
            LogUtil.error(TAG, "Unexpected error:" + e.getMessage());
        }
    }

    public final void addToZip(File file, String zipName, ZipOutputStream out) throws IOException {
        if (file == null || !file.exists() || file.isHidden()) {
            return;
        }

        // A directory gets an entry ending in a slash, then its children follow under
        // zipName/childName, e.g. name/, name/a/, name/a/b.log; hidden entries are skipped.
        if (file.isDirectory()) {
            if (zipName.endsWith("/")) {
                out.putNextEntry(new ZipEntry(zipName));
            } else {
                out.putNextEntry(new ZipEntry(zipName + "/"));
            }
            out.closeEntry();

            for (File list : file.listFiles()) {
                addToZip(list, zipName + "/" + list.getName(), out);
            }
            return;
        }

        FileInputStream inputStream = new FileInputStream(file);
        try {
            out.putNextEntry(new ZipEntry(zipName));
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) >= 0) {
                out.write(buffer, 0, length);
            }
            inputStream.close();
        } catch (IOException ioException) {
            LogUtil.error(TAG, "zip fail.");
        } finally {
            try {
                inputStream.close();
            } catch (IOException ioException) {
                LogUtil.error(TAG, "close fail.");
            }
        }
    }

}
