package com.hihonor.hwddmp.utils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File Utilities.
 *
 */
public class FileIOUtils {
    public static final int BUFFER_SIZE = 8192;

    /**
     * Copy file.
     *
     * @param src The source file.
     * @param dest The target file.
     * @return int
     * @throws IOException when copy file occured error.
     */
    public static int copyFile(@NonNull File src, @NonNull File dest) throws IOException {
        int ret;
        if (!src.exists() || dest.isDirectory() || dest.getParentFile() == null) {
            ret = -1; // source file doesn't exist or dest is a directory
        } else if (!dest.getParentFile().exists() && !dest.getParentFile().mkdirs()) {
            ret = -2; // fail to create directory
        } else {
            try (FileInputStream inputStream = new FileInputStream(src);
                    FileOutputStream outputStream = new FileOutputStream(dest)) {
                ret = copyFile(inputStream, outputStream);
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
        return ret;
    }

    /**
     * Copy file.
     *
     * @param input The source InputStream.
     * @param output The destination OutputStream.
     * @return int
     * @throws IOException when copy file occured error.
     */
    public static int copyFile(@NonNull InputStream input, @NonNull OutputStream output)
            throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int len;
        while ((len = input.read(buffer)) > 0) {
            output.write(buffer, 0, len);
        }
        return 0;
    }
}
