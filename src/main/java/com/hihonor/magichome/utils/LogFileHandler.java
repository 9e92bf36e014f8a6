/*
 * Gathers log files into a session folder under a cache directory and zips that folder. It then
 * cuts the zip into slices and describes each slice for upload. The usual order of calls is
 * constructor, copyFiles, zip, then prepareSlices. Each step reads the File fields set by the
 * earlier ones, and prepareSlices overwrites maxSliceSize and maxSliceCount with the values it
 * actually used.
 */
package com.hihonor.magichome.utils;

import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;

public class LogFileHandler {
    private static final String TAG = "com.hihonor.magichome.utils.LogFileHandler";
    private static final String HEADSET_CACHE_DIR = "headset_cache";
    private static final String SLICE_DIR = "slice";
    public static String rowKeySplit = "_rowKeySplit_";
    public static String keySeparator = "_";
    /**
     * default slice number 10
     */
    public int maxSliceCount;
    /**
     * default slice size 200M
     */
    public long maxSliceSize;
    public File rootDir;
    public File cacheDir;
    public File sessionDir;
    public File sliceDir;
    public File zipFile;
    public String fileName;
    
    /**
     * The cache directory is set before clearCache runs, because clearCache reads it. Any earlier
     * sessions, zips and slices are wiped before the new session folder is made. If filesDir is
     * not an existing directory, the File fields stay null, and later calls either return early or
     * fail.
     */
    public LogFileHandler(File filesDir, String fileName) {
        rootDir = filesDir;
        this.fileName = fileName;
        if (filesDir.exists() && filesDir.isDirectory()) {
            cacheDir = new File(filesDir, HEADSET_CACHE_DIR);
            if (cacheDir.exists() || cacheDir.mkdir()) {
                clearCache();
                sessionDir = new File(cacheDir, this.fileName);
                // Same folder that getSliceDirPath gives for the zip, since the zip is written
                // into cacheDir.
                sliceDir = new File(cacheDir, SLICE_DIR);
                if(!sessionDir.exists()){
                    sessionDir.mkdir();
                }
            }
        }
        maxSliceSize = 200 * 1024 * 1024;
        maxSliceCount = 10;
    }

    /**
     * calculate slice max size.
     *
     */
    public static long calcSliceCount(long totalLength, long maxSliceSize, int maxSliceCount) {
        if (totalLength > maxSliceSize * maxSliceCount) {
            long left = totalLength % maxSliceCount;
            return left == 0 ? (totalLength / maxSliceCount) : (totalLength / maxSliceCount + 1);
        }
        return Math.min(totalLength, maxSliceSize);
    }

    /**
     * Paths that no longer exist are skipped, so the list can be shorter than slices. A null input
     * gives an empty list.
     */
    public static ArrayList<CreateFileRequest.PatchUploadInfo> toUploadInfos(List<String> slices) {
        if (slices == null) {
            return new ArrayList<>();
        }

        ArrayList<CreateFileRequest.PatchUploadInfo> infos = new ArrayList<>(slices.size());
        for (String slice : slices) {
            File file = new File(slice);
            if (file.exists()) {
                String hash = MD5.computeFileHmac(file);
                infos.add(new CreateFileRequest.PatchUploadInfo()
                        .setFilePath(file.toString())
                        .setFileSha256(hash)
                        .setFileSize(file.length()));
            }
        }
        return infos;
    }

    /**
     * Produces, for example, uniqueStamp + "_rowKeySplit_basic_service_log_" + the current time in
     * milliseconds.
     */
    public static String buildBasicLogName(String uniqueStamp) {
        return uniqueStamp + rowKeySplit + "basic_service_log" + keySeparator + System.currentTimeMillis();
    }

    public static String buildHeadsetLogName(String uniqueStamp, DeviceInfo dt) {
        return uniqueStamp + rowKeySplit
                + dt.getProdId() + keySeparator
                + dt.getSoftVersion() + keySeparator
                + "headset" + keySeparator
                + dt.getDevName() + keySeparator
                + System.currentTimeMillis();
    }

    public static String getSliceDirPath(File file) {
        return file.getParent() + File.separator + SLICE_DIR;
    }

    /**
     * A directory's contents are merged straight into des rather than copied as a subfolder. A
     * file keeps its name, and a later source with the same name overwrites it. The first
     * IOException stops the rest of the list.
     */
    public final void copyFilesTo(File des, List<File> src) {
        if (src == null || src.isEmpty() || des == null || !des.exists() || !des.isDirectory()) {
            return;
        }
        try {
            for (File f : src) {
                if (f == null) {
                    continue;
                }
                if (f.isDirectory()) {
                    FileUtils.copyDirectory(f, des);
                } else if (f.isFile()) {
                    FileUtils.copyFile(f, new File(des, f.getName()));
                } else {
                    LogUtil.logError(TAG, "invalid path " + f.toString());
                }
            }
        } catch (IOException e) {
            LogUtil.logError(TAG, "archive " + des.getName() + " dir fail!" + "\n" + e.getMessage());
        } catch (Exception e) {
            LogUtil.logError(TAG, e.getMessage());
        }
    }

    public LogFileHandler copyFiles(List<File> src) {
        copyFilesTo(sessionDir, src);
        return this;
    }

    public void clearCache() {
        if (cacheDir == null || !cacheDir.exists() || !cacheDir.isDirectory()) {
            return;
        }
        File[] files = cacheDir.listFiles();
        for (File file : files) {
            deleteRecursively(file);
        }
    }

    /**
     * Deleting first covers files and empty directories. If that fails, the children are removed
     * and the delete is tried again.
     */
    public void deleteRecursively(File file) {
        if (file.delete()) {
            return;
        }
        File[] files = file.listFiles();
        for (File f : files) {
            deleteRecursively(f);
        }
        file.delete();
    }

    public long getFileSize() {
        return zipFile != null ? zipFile.length() : 0;
    }

    public int getSliceCount() {
        return maxSliceCount;
    }

    public long getSliceSize() {
        return maxSliceSize;
    }

    /**
     * Splits the zip file into slices and builds their upload infos.
     */
    public List<CreateFileRequest.PatchUploadInfo> prepareSlices() {
        File file = zipFile;
        long fileLength = file.length();
        if (fileLength > 0 && maxSliceSize > 0 && maxSliceCount > 1) {
            maxSliceSize = calcSliceCount(fileLength, maxSliceSize, maxSliceCount);
        } else {
            maxSliceSize = Long.MAX_VALUE;
        }
        List<String> slices = Utils.splitFile(file, maxSliceSize, getSliceDirPath(file));
        // Holds the real number of slices from here on, so getSliceCount reports it afterwards.
        maxSliceCount = slices.size();
        return toUploadInfos(slices);
    }

    /**
     * Writes cacheDir/fileName.zip, with every entry under a top folder named fileName. It returns
     * null only when cacheDir is unusable. zipFile is set after the attempt even if an IOException
     * was logged.
     */
    public LogFileHandler zip() {
        if (cacheDir == null || !cacheDir.exists() || !cacheDir.isDirectory()) {
            return null;
        }
        File ziped = new File(cacheDir, fileName + ".zip");
        ZipOutputStream out = null;
        try {
            out = new ZipOutputStream(new FileOutputStream(ziped));
            addToZip(sessionDir, fileName, out);
            out.close();
        } catch (IOException e) {
            LogUtil.logError(TAG, "zip fail");
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    LogUtil.logError(TAG, "close fail");
                }
            }
        }

        zipFile = ziped;

        return this;
    }

    public final void addToZip(File file, String path, ZipOutputStream out) throws IOException {
        // Hidden and missing paths are left out of the archive.
        if (file == null || !file.exists() || file.isHidden()) {
            return;
        }
        if (file.isDirectory()) {
            // Directory entries are marked by a trailing slash, and the entry is closed at once
            // since it carries no data.
            if (path.endsWith("/")) {
                out.putNextEntry(new ZipEntry(path));
            } else {
                out.putNextEntry(new ZipEntry(path + "/"));
            }
            out.closeEntry();
            for (File f : file.listFiles()) {
                addToZip(f, path + "/" + f.getName(), out);
            }
        } else {
            FileInputStream in = new FileInputStream(file);
            try {
                out.putNextEntry(new ZipEntry(path));
                int len;
                byte[] buf = new byte[1024];
                // read returns -1 at end of stream; the loop writes each chunk of up to 1024 bytes
                // into the current entry.
                while ((len = in.read(buf)) >= 0) {
                    out.write(buf, 0, len);
                }
                in.close();
            } catch (IOException e) {
                LogUtil.logError(TAG, "zip fail.");
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                    LogUtil.logError(TAG, "close fail.");
                }
            }
        }
    }
}
