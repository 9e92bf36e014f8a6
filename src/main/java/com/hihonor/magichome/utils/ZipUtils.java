/*
 * Packs one page of a folder's regular files into a zip written to the temporary logs directory.
 * zipFolderPage validates the folder, computes a 20-file window, gets the slice from
 * listFilesInRange ordered by modification time, and writes each file as a top-level entry.
 * addFileToZipQuietly wraps IOException so it can pass through forEach, and zipFolderPage converts
 * it back to IOException.
 */
package com.hihonor.magichome.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    public final void addFileToZip(
        File file,
        ZipOutputStream zo,
        byte[] buffer) throws IOException {

        try (FileInputStream fis = new FileInputStream(file)) {
            // Entries use only the file name, so the archive is flat.
            ZipEntry zipEntry = new ZipEntry(file.getName());
            zipEntry.setTime(file.lastModified());
            zo.putNextEntry(zipEntry);
            int len;
            while ((len = fis.read(buffer)) > 0) {
                zo.write(buffer, 0, len);
            }
            zo.closeEntry();
        }
    }

    public File zipFolderPage(
        File folder,
        String zipFileName,
        int page) throws IOException {

        checkFolder(folder);
        // Page 1 covers indices 0 to 19 and page 2 covers 20 to 39; page 10 instead runs to the
        // last listed index, taking everything from index 180 on.
        int start = (page - 1) * 20;
        File[] rootFiles = folder.listFiles();
        int end =
            (page == 10) && rootFiles != null ? (rootFiles.length - 1) : (start + 19);
        List<File> targetFiles = listFilesInRange(folder, start, end);
        if (targetFiles.isEmpty()) {
            throw new IllegalArgumentException("无有效文件可压缩");
        }
        final File zipFile = new File(LogUtil.getTempLogsZipDir()
            + File.separatorChar + zipFileName);
        // An existing zip with the same name is deleted first, so the output never appends to old
        // content.
        if (zipFile.exists() && !zipFile.delete()) {
            throw new IOException("无法覆盖已存在的 ZIP 文件: " + zipFile.getCanonicalPath());
        }
        try (FileOutputStream fos = new FileOutputStream(zipFile);
            ZipOutputStream zos = new ZipOutputStream(fos)) {
            configureZipOutput(zos);
            final byte[] buffer = new byte[8192];
            targetFiles.forEach(file -> addFileToZipQuietly(zos, buffer, file));
            zos.flush();
        } catch (UncheckedIOException e) {
            throw new IOException("压缩过程中发生错误", e.getCause());
        }
        return zipFile;
    }

    public final void configureZipOutput(ZipOutputStream zos) {
        zos.setComment("Compressed by ZipManager");
        // Favors compression speed over archive size.
        zos.setLevel(Deflater.BEST_SPEED);
    }

    public final List<File> listFilesInRange(File folder, int start, int end) {
        File[] rootFiles = folder.listFiles();
        // The count here includes directories, while the slice below counts only regular files.
        if (rootFiles != null && rootFiles.length <= start) {
            return new ArrayList<>();
        }
        return Arrays.stream(rootFiles)
            .filter(File::isFile)
            .sorted(Comparator.comparing(File::lastModified))
            .skip(start)
            .limit(end - start + 1L)
            .collect(Collectors.toList());
    }

    public final void addFileToZipQuietly(ZipOutputStream zos, byte[] buffer, File file) {
        try {
            addFileToZip(file, zos, buffer);
        } catch (IOException e) {
            // Unchecked because the lambda passed to forEach cannot throw IOException.
            throw new UncheckedIOException(e);
        }
    }

    public final void checkFolder(File folder) {
        // Both a non-directory and an empty folder are rejected with IllegalArgumentException
        // before any zip is created.
        if (!folder.isDirectory()) {
            throw new IllegalArgumentException("参数必须是文件夹");
        }
        final File[] files = folder.listFiles();
        if (files == null || files.length == 0) {
            throw new IllegalArgumentException("空文件夹");
        }
    }
}
