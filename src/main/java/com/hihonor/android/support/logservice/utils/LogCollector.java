/*
 * Stages files in a cache folder, packs them into one zip and cuts that zip into hashed slices for
 * upload. The constructor empties the cache folder under the parent and creates a folder named
 * after the archive with an attached subfolder. archiveLog copies files and directory trees into
 * that folder, archiveAttach copies content-URI streams into attached, zip writes the folder to
 * archiveName.zip beside it, and slice splits that zip into the slice folder. zip must run before
 * slice, since only zip sets the zipFile field slice reads, and slice overwrites patchPolicySize
 * and patchPolicyNum with the size and count it used.
 */
package com.hihonor.android.support.logservice.utils;

import static java.nio.file.StandardCopyOption.COPY_ATTRIBUTES;
import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.hihonor.android.support.logservice.bean.CreateFileRequest;
import com.hihonor.android.support.logservice.param.MD5;
import com.hihonor.android.support.logservice.param.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 日志传输工具类
 */
public class LogCollector {
    private static final String TAG = "LogCollector";

    /**
     * Default largest slice, 200 MiB or 209,715,200 bytes; the int product stays below
     * Integer.MAX_VALUE.
     */
    private static final long DEFAULT_PATCH_POLICY_SIZE = 200 * 1024 * 1024;

    private static final int DEFAULT_PATCH_POLICY_NUM = 10;

    // 日志切片分分片大小
    private long patchPolicySize;

    // 日志切片最大切片数量
    private int patchPolicyNum;

    public static final String ATTACH_DIR = "attached";

    public static final String SPLIT_OUT_DIR = "slice";

    public static final String LOG_CONTEXT = "support_sdk_log_reporter_cache";

    /**
     * Cache root named LOG_CONTEXT under the parent; stays null when the parent is missing or not
     * a directory, which makes zip and clearCacheLogArchive do nothing.
     */
    private File contextDir;

    /**
     * Staging folder named archiveName inside the cache root and the root of the zip's entries.
     */
    private File archive;

    /**
     * Same folder getSplitOutDir derives from the zip, since the zip also sits in the cache root.
     */
    private File slices;

    /**
     * Set only when both the archive folder and attached were newly created by mkdir; otherwise it
     * stays null.
     */
    private File attachDir;

    private File zipFile;

    private String archiveName;

    private File parent;

    public LogCollector(File parentDir, String archiveName) {
        this.parent = parentDir;
        this.archiveName = archiveName;
        if (parentDir.exists() && parentDir.isDirectory()) {
            contextDir = new File(parentDir, LOG_CONTEXT);
            // Clearing runs before the archive folder is made, so each new collector starts from
            // an empty cache and removes output left by another collector on the same parent.
            if (contextDir.exists() || contextDir.mkdir()) {
                clearCacheLogArchive();
                archive = new File(contextDir, archiveName);
                slices = new File(contextDir, SPLIT_OUT_DIR);
                if (archive.mkdir()) {
                    File dir = new File(archive, ATTACH_DIR);
                    if (dir.mkdir()) {
                        attachDir = dir;
                    }
                }
            }
        }
        // The policy defaults are set even when directory setup failed.
        patchPolicySize = DEFAULT_PATCH_POLICY_SIZE;
        patchPolicyNum = DEFAULT_PATCH_POLICY_NUM;
    }

    /**
     * Each map key is the content URI to read; its value only supplies the file name used inside
     * attached.
     */
    public LogCollector archiveAttach(Map<Uri, File> attachMap, Context applicationContext) {
        if (attachMap == null || applicationContext == null ||
                attachMap.values() == null || attachMap.values().isEmpty()) {
            return this;
        }
        archiveByUri(attachMap, applicationContext);
        return this;
    }

    public LogCollector archiveLog(List<File> logFiles) {
        archive(archive, logFiles);
        return this;
    }

    public LogCollector zip() {
        if (contextDir != null && contextDir.exists() && contextDir.isDirectory()) {
            File zipFileLocal = new File(contextDir, archiveName + ".zip");
            try {
                ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(zipFileLocal));
                // Entry names start with archiveName, so a file x.log in attached is stored as
                // archiveName/attached/x.log.
                zipFile(archive, archiveName, zipOutputStream);
                zipOutputStream.close();
            } catch (IOException e) {
                Log.e(TAG, "zip fail");
            }
            // The field is assigned whether or not writing threw, so later calls see this path
            // either way.
            zipFile = zipFileLocal;
        }
        return this;
    }

    public void clearCacheLogArchive() {
        if (contextDir != null && contextDir.exists() && contextDir.isDirectory()) {
            File[] files = contextDir.listFiles();
            for (File child : files) {
                directoryDelete(child);
            }
        }
    }

    /**
     * A zero-length zip, a non-positive size or a count of 1 or less sets the size to
     * Long.MAX_VALUE; otherwise countOutSplitSizeByPolicy picks it. patchPolicyNum then holds the
     * number of parts produced.
     */
    public List<CreateFileRequest.PatchUploadInfo> slice() {
        long zipLength = zipFile.length();
        if (zipLength <= 0 || patchPolicySize <= 0 || patchPolicyNum <= 1) {
            patchPolicySize = Long.MAX_VALUE;
        } else {
            patchPolicySize = countOutSplitSizeByPolicy(zipLength, patchPolicySize, patchPolicyNum);
        }

        List<String> splitFilePaths = Utils.splitFileBySize(zipFile, patchPolicySize, getSplitOutDir(zipFile));
        patchPolicyNum = splitFilePaths.size();
        return createPatchUploadInfoList(splitFilePaths);
    }

    public long getFileSize() {
        return zipFile != null ? zipFile.length() : 0;
    }

    public long getPatchPolicySize() {
        return patchPolicySize;
    }

    public int getPatchPolicyNum() {
        return patchPolicyNum;
    }

    public File getSlices() {
        return slices;
    }

    /**
     * Files are copied flat by name with REPLACE_EXISTING, so two inputs with the same name leave
     * only the later one; for a directory its contents, not the folder itself, land in the target.
     * The try wraps the whole loop, so one failed copy stops the remaining files.
     */
    private void archive(File directory, List<File> files) {
        if (files == null || files.isEmpty()) {
            return;
        }
        if (directory == null || !directory.exists() || !directory.isDirectory()) {
            return;
        }
        try {
            for (File file : files) {
                if (file == null) {
                    continue;
                }
                if (file.isDirectory()) {
                    doCopyDirectory(file, directory, COPY_ATTRIBUTES, REPLACE_EXISTING);
                } else if (file.isFile()) {
                    Path filePath = file.toPath();
                    File attach = new File(directory, file.getName());
                    Files.copy(filePath, attach.toPath(), COPY_ATTRIBUTES, REPLACE_EXISTING);
                } else {
                    Log.e(TAG, "invalid path " + file.toString());
                }
            }
        } catch (IOException ioe) {
            Log.e(TAG, "archive " + directory.getName() + " dir fail!\n" + ioe.getMessage());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * delete() removes a file or empty directory; only when it fails are the children removed
     * first and the directory deleted again.
     */
    private void directoryDelete(File directory) {
        if (directory.delete()) {
            return;
        }
        for (File sub : directory.listFiles()) {
            directoryDelete(sub);
        }
        directory.delete();
    }

    /**
     * Hidden files and folders are skipped together with everything below them. A directory gets
     * an entry ending in a slash, then each child is added under parentName/childName.
     */
    private void zipFile(File file, String zipPathName, ZipOutputStream zipOutputStream) throws IOException {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isHidden()) {
            return;
        }
        if (file.isDirectory()) {
            if (zipPathName.endsWith("/")) {
                zipOutputStream.putNextEntry(new ZipEntry(zipPathName));
            } else {
                zipOutputStream.putNextEntry(new ZipEntry(zipPathName + "/"));
            }
            zipOutputStream.closeEntry();
            File[] files = file.listFiles();
            for (File f : files) {
                zipFile(f, zipPathName + "/" + f.getName(), zipOutputStream);
            }
        } else {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                zipOutputStream.putNextEntry(new ZipEntry(zipPathName));
                byte[] buf = new byte[1024];
                int len;
                // Copies in chunks of up to 1024 bytes until read returns -1; the entry stays open
                // until the next putNextEntry or close finishes it.
                while ((len = fileInputStream.read(buf)) >= 0) {
                    zipOutputStream.write(buf, 0, len);
                }
            } catch (IOException e) {
                Log.e(TAG, "zip file fail");
            } finally {
                try {
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                } catch (IOException e) {
                    Log.e(TAG, "close file fail");
                }
            }
        }
    }

    /**
     * Each URI has its own try, so one unreadable URI is logged and the rest are still copied.
     */
    private void archiveByUri(Map<Uri, File> attachMap, Context applicationContext) {
        for (Uri uri : attachMap.keySet()) {
            if (uri == null) {
                continue;
            }
            try {
                InputStream inputStream = applicationContext.getContentResolver().openInputStream(uri);
                if (inputStream == null) {
                    continue;
                }
                File attach = new File(attachDir, getArchiveName(attachMap.get(uri)));
                Files.copy(inputStream, attach.toPath(), REPLACE_EXISTING);
            } catch (Exception e) {
                Log.e(TAG, "archiveAttach error = " + e);
            }
        }
    }

    /**
     * listFiles returns null for a non-directory or an I/O error, and then nothing is copied.
     */
    private void doCopyDirectory(File src, File target, CopyOption... attr) throws IOException {
        File[] files = src.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            File attach = new File(target, file.getName());
            if (file.isDirectory()) {
                attach.mkdir();
                doCopyDirectory(file, attach, attr);
            } else {
                Files.copy(file.toPath(), attach.toPath(), attr);
            }
        }
    }

    /**
     * A zip at /cache/x.zip gives /cache/slice.
     */
    private static String getSplitOutDir(File file) {
        return file.getParent() + File.separator + SPLIT_OUT_DIR;
    }

    private String getArchiveName(File file) {
        Log.i(TAG, "archiveAttach fileName = " + file.getName());
        // Falls back to a fixed name when the value file has no name.
        return file.getName() != null ? file.getName() : "archiveAttachCommonFileName";
    }

    /**
     * Paths that no longer exist are skipped, so the list can be shorter than the input; each
     * entry carries path, MD5, SHA-256 and size.
     */
    private static ArrayList<CreateFileRequest.PatchUploadInfo> createPatchUploadInfoList(List<String> filePaths) {
        if (filePaths == null) {
            return new ArrayList<>();
        }
        ArrayList<CreateFileRequest.PatchUploadInfo> patchList = new ArrayList<>(filePaths.size());
        for (String filePath : filePaths) {
            File file = new File(filePath);
            if (!file.exists()) {
                continue;
            }
            String fileMd5 = MD5.messageDigest(file, "MD5");
            String fileSha256 = MD5.messageDigest(file, "SHA-256");
            patchList.add(new CreateFileRequest.PatchUploadInfo()
                    .setFilePath(file.toString()).setFileMd5(fileMd5).setFileSha256(fileSha256).setFileSize(file.length()));
        }
        return patchList;
    }

    /**
     * When the file exceeds num × size, the result is the ceiling of fileSize / num so that num
     * parts cover it: 2,100 MB with num 10 and size 200 MB gives 210 MB. Otherwise the policy size
     * is kept, capped at the file size: a 150 MB zip gives 150 MB, one part.
     */
    private static long countOutSplitSizeByPolicy(long fileSize, long patchPolicySize, int patchPolicyNum) {
        if (fileSize > patchPolicyNum * patchPolicySize) {
            return fileSize % patchPolicyNum == 0 ? fileSize / patchPolicyNum : fileSize / patchPolicyNum + 1;
        } else {
            return Math.min(fileSize, patchPolicySize);
        }
    }
}
