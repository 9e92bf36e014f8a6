package com.hihonor.phoneservice.faq.base.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * ZIP compression
 *
 */
public class ZipUtil {
    /**
     * The buffer size
     */
    public static final int BUFFER_SIZE = 1024 * 4;

    /**
     * Compression into a ZIP package
     *
     * @param srcDir           Compressed folder
     * @param out              Output stream
     * @param basePath         Entry path inside the ZIP package
     * @param KeepDirStructure Keep the structure of the folder
     * @throws Exception on read or write failure
     */
    public static void compress(File srcDir, ZipOutputStream out, String basePath, boolean KeepDirStructure)
            throws Exception {
        byte[] buf = new byte[BUFFER_SIZE];
        if (srcDir.isFile()) {
            out.putNextEntry(new ZipEntry(basePath));
            FileInputStream in = new FileInputStream(srcDir);
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            // The entry must be closed before the next putNextEntry call; the input stream is
            // closed only on success, since nothing here closes it when a read throws.
            out.closeEntry();
            in.close();
        } else {
            // listFiles returns null for an unreadable path, which is handled the same way as an
            // empty folder.
            File[] list = srcDir.listFiles();
            if (list == null || list.length == 0) {
                // An empty folder only gets an entry ending in "/" when the structure is kept;
                // otherwise it leaves nothing in the archive.
                if (KeepDirStructure) {
                    out.putNextEntry(new ZipEntry(basePath + "/"));
                    out.closeEntry();
                }
            } else {
                for (File file : list) {
                    if (KeepDirStructure) {
                        compress(file, out, basePath + "/" + file.getName(), KeepDirStructure);
                    } else {
                        // Without the structure, every file is stored by its bare name, so files
                        // that share a name in different folders produce duplicate entries.
                        compress(file, out, file.getName(), KeepDirStructure);
                    }
                }
            }
        }
    }

    /**
     * Compression into a ZIP package
     *
     * @param srcFiles         The files to compress
     * @param out              Output stream
     * @param KeepDirStructure Keep the structure of the folder
     * @throws Exception on read or write failure
     */
    public static void compress(List<File> srcFiles, ZipOutputStream out, boolean KeepDirStructure)
            throws Exception {
        byte[] buf = new byte[BUFFER_SIZE];
        for (File file : srcFiles) {
            if (file.isFile()) {
                // Top-level files are always stored by their bare name, whatever KeepDirStructure
                // says.
                out.putNextEntry(new ZipEntry(file.getName()));
                FileInputStream in = new FileInputStream(file);
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                out.closeEntry();
                in.close();
            } else {
                File[] list = file.listFiles();
                // The top-level folder's own name becomes the root of every entry below it, e.g.
                // "logs/a.txt" for logs/a.txt.
                String basePath = file.getName();
                if (list == null || list.length == 0) {
                    if (KeepDirStructure) {
                        out.putNextEntry(new ZipEntry(basePath + "/"));
                        out.closeEntry();
                    }
                } else {
                    for (File f : list) {
                        if (KeepDirStructure) {
                            compress(f, out, basePath + "/" + f.getName(), KeepDirStructure);
                        } else {
                            compress(f, out, f.getName(), KeepDirStructure);
                        }
                    }
                }
            }
        }
    }

    /**
     * Compression into a ZIP package
     *
     * @param srcPaths         An array of compressed file paths
     * @param zipPath          The output file path
     * @param KeepDirStructure Keep the structure of the folder
     * @throws RuntimeException Also pack exceptions
     */
    public static void toZip(String[] srcPaths, String zipPath, boolean KeepDirStructure)
            throws Exception {
        // The output file is opened before the try block, so a failure here throws directly
        // instead of being wrapped in a RuntimeException.
        FileOutputStream fos = new FileOutputStream(zipPath);
        ZipOutputStream zipOutputStream = null;
        long startTime = System.currentTimeMillis();
        try {
            zipOutputStream = new ZipOutputStream(fos);
            List<File> sourceFileList = new ArrayList<>();
            for (String srcPath : srcPaths) {
                File sourceFile = new File(srcPath);
                sourceFileList.add(sourceFile);
            }
            ZipUtil.compress(sourceFileList, zipOutputStream, KeepDirStructure);
            long endTime = System.currentTimeMillis();
            System.out.println("压缩完成，耗时：" + (endTime - startTime) + " ms");
        } catch (Exception e) {
            // Any failure is rethrown as a RuntimeException that keeps the original cause.
            throw new RuntimeException("zip error from ZipUtils", e);
        } finally {
            if (zipOutputStream != null) {
                try {
                    // Closing the ZIP stream writes the central directory and also closes fos; if
                    // the ZIP stream was never created, fos is left open.
                    zipOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
