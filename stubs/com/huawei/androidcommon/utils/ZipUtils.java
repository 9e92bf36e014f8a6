// Stand-in for the androidcommon utility library's ZipUtils (not served by any registry):
// packs files and directories into a zip archive.
package com.huawei.androidcommon.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    /** Zips the file or directory at src into zipPath; true on success. */
    public boolean a(String src, String zipPath) {
        return a(new String[] {src}, zipPath);
    }

    /** Zips each existing file or directory of srcs into zipPath; true when at least one was packed. */
    public boolean a(String[] srcs, String zipPath) {
        if (srcs == null || zipPath == null) {
            return false;
        }
        File zipFile = new File(zipPath);
        File parent = zipFile.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        int packed = 0;
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (String src : srcs) {
                if (src == null) {
                    continue;
                }
                File file = new File(src);
                if (file.exists() && !file.getAbsoluteFile().equals(zipFile.getAbsoluteFile())) {
                    packed += add(out, file, file.getName());
                }
            }
        } catch (IOException e) {
            return false;
        }
        return packed > 0;
    }

    private int add(ZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            int count = 0;
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    count += add(out, child, name + "/" + child.getName());
                }
            }
            return count;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        out.closeEntry();
        return 1;
    }
}
