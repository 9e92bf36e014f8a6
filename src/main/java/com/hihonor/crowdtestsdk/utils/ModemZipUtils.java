/*
 * Writes the given files and folders into one zip archive at outPath. compress opens the stream
 * and walks the paths. add recurses into folders and names each entry by its path below the top
 * item.
 */
package com.hihonor.crowdtestsdk.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs log files and folders into one zip archive.
 */
public class ModemZipUtils {
    /**
     * Zips the given files and folders (folders with their content) into outPath; missing
     * entries are skipped. Returns false when the archive cannot be written.
     */
    public boolean compress(String[] paths, String outPath) {
        if (paths == null || outPath == null) {
            return false;
        }
        File out = new File(outPath);
        // Parent folders are created first. The mkdirs result is not checked, so a failure there
        // shows up as an IOException when the stream opens, and compress returns false.
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(out))) {
            for (String path : paths) {
                if (path == null) {
                    continue;
                }
                File file = new File(path);
                if (file.exists()) {
                    // Top-level entries use the bare file name. Two inputs with the same name give
                    // duplicate entry names, which ZipOutputStream rejects with an exception, so
                    // compress returns false.
                    add(zos, file, file.getName());
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void add(ZipOutputStream zos, File file, String name) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Example: a folder logs holding a.txt becomes the entry "logs/a.txt". An
                    // empty folder produces no entry.
                    add(zos, child, name + "/" + child.getName());
                }
            }
            return;
        }
        zos.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            // Copies the file in 8 KB chunks until read signals the end of the stream.
            while ((len = in.read(buffer)) > 0) {
                zos.write(buffer, 0, len);
            }
        }
        zos.closeEntry();
    }
}
