/*
 * Splits a file into numbered chunk files of at most patchSize bytes each and returns their paths
 * in order. When no split is needed it returns a one-element list holding the original path. Each
 * chunk is copied in reads of up to 8192 bytes through readWrite.
 */
package com.hihonor.android.support.logservice.param;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Utils {

    // 用于分割文件分块的名称
    public static final String PATCH_FILE_SUFFIX = ".%03d";
    private static final String TAG = "LogUpload.Utils";

    /**
     * Writes exactly the number of bytes that one read returned, and writes nothing at end of
     * stream (-1); length must not exceed the buffer size.
     */
    private static void readWrite(FileInputStream in, BufferedOutputStream bos, long length, byte[] buffer) throws IOException {
        int len = in.read(buffer, 0, (int) length);
        if (len != -1) {
            bos.write(buffer, 0, len);
        }
    }

    /**
     * 根据patchSize将被压缩文件分块，生成分块文件名列表。
     *
     * @param file     压缩后文件
     * @param patchSize 分块大小
     * @param cacheDir 工程cache路径
     * @return 返回生成的分块文件名列表
     */
    public static List<String> splitFileBySize(File file, long patchSize, String cacheDir) {
        List<String> names = new ArrayList<>(10);
        long fileSize = file.length();

        // A size of zero or less, or one larger than the file, means no split. A size equal to the
        // file's length passes here but gives num 1 below.
        if (patchSize <= 0 || patchSize > fileSize) {
            names.add(file.getPath());
            return names;
        }

        // E.g. 25000 bytes with patchSize 10000 gives num 2 and residue 5000, then num 3: chunks
        // of 10000, 10000 and 5000 bytes.
        int num = (int) (fileSize / patchSize);
        long residue = fileSize % patchSize;

        if (residue > 0) {
            ++num;
        }

        if (num <= 1) {
            names.add(file.getPath());
            return names;
        }

        File dir = new File(cacheDir);
        // Chunk names start from the source path unless the branch below swaps in the cache
        // directory.
        String baseName = file.getPath();

        if (!dir.exists()) {
            if (dir.mkdir()) {
                baseName = dir.getPath() + File.separator + file.getName();
            }
        }

        FileInputStream in = null;
        BufferedOutputStream bos;
        byte[] buffer = new byte[8192];
        long saveResidue = residue;

        try {
            in = new FileInputStream(file);
            for (int i = 0; i < num; ++i) {
                // The suffix is a three-digit index, e.g. log.zip.000, log.zip.001, log.zip.002.
                String name = baseName + String.format(PATCH_FILE_SUFFIX, i);
                names.add(name);

                bos = new BufferedOutputStream(new FileOutputStream(name));
                // Only the last chunk shrinks to the remainder; all earlier chunks use the full
                // patchSize.
                if (i == num - 1 && residue > 0) {
                    patchSize = residue;
                    residue = saveResidue;
                }

                // ----- 读取固定长度bytes流
                if (patchSize > 8192) {
                    long patchNum = patchSize / 8192;
                    long patchRem = patchSize % 8192;
                    for (int j = 0; j < patchNum; ++j) {
                        readWrite(in, bos, 8192, buffer);
                    }
                    if (patchRem > 0) {
                        readWrite(in, bos, patchRem, buffer);
                    }
                } else {
                    readWrite(in, bos, patchSize, buffer);
                }

                bos.flush();
                bos.close();
            }
        } catch (IOException e) {
            System.out.println("IOException:" + e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    System.out.println("IOException:" + e.getMessage());
                }
            }
        }

        return names;
    }

}
