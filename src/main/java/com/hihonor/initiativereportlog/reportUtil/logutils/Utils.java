/*
 * Cuts a file into numbered slice files of a fixed size by copying through an 8 KiB buffer.
 * splitFile works out how many slices are needed and their byte counts, and copyChunk does one
 * read-and-write step. When no split is needed the source path is returned alone, so callers
 * always get at least one path.
 */
package com.hihonor.initiativereportlog.reportUtil.logutils;

import com.hihonor.initiativereportlog.reportUtil.LogUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Utils {

    private static final String TAG = "LogUpload.Utils";

    /**
     * Writes only what one read returns, which can be fewer than limit bytes; at end of stream
     * nothing is written.
     */
    public static void copyChunk(FileInputStream fis, BufferedOutputStream bos, long limit, byte[] bytes) throws IOException {
        int numBytesRead = fis.read(bytes, 0, (int) limit);
        if (numBytesRead != -1) {
            bos.write(bytes, 0, numBytesRead);
        }
    }

    /**
     * 按目标大小将文件切分为分片，分片后文件名通过拼接源文件名与后缀（标识分片序号）
     *
     * @param sourceFile     文件
     * @param targetFileSize 目标文件大小
     * @param sliceDest      分片目录
     * @return paths
     */
    public static List<String> splitFile(File sourceFile, long targetFileSize, String sliceDest) {
        List<String> paths = new ArrayList<>(10);

        long sourceSize = sourceFile.length();
        long bytesPerSplit = targetFileSize;
        // A non-positive target or one larger than the source gives -1, meaning no split. Example:
        // 20000 bytes at 8192 gives 2 full slices and 3616 left over, so 3 slices; a target equal
        // to the source size gives 1 slice and returns the source path.
        int numSplits = bytesPerSplit <= 0 ? -1 : (bytesPerSplit > sourceSize ? -1 : (int) (sourceSize / bytesPerSplit));
        long remainingBytes = bytesPerSplit <= 0 ? -1 : (bytesPerSplit > sourceSize ? -1 : sourceSize % bytesPerSplit);
        if (numSplits <= 0) {
            paths.add(sourceFile.getPath());
            return paths;
        }

        if (remainingBytes > 0) {
            numSplits++;
        }

        if (numSplits <= 1) {
            paths.add(sourceFile.getPath());
            return paths;
        }

        String sourceFilePath;
        // Slices go into sliceDest only when this call creates it; if it already exists or cannot
        // be made, they are written beside the source. Names add .000, .001 and so on.
        File file = new File(sliceDest);
        if (!file.exists()) {
            if (file.mkdir()) {
                sourceFilePath = file.getPath() + File.separator + sourceFile.getName();
            } else {
                sourceFilePath = sourceFile.getPath();
            }
        } else {
            sourceFilePath = sourceFile.getPath();
        }

        int maxReadBufferSize = 8 * 1024; // 8KB
        byte[] bytes = new byte[maxReadBufferSize];
        BufferedOutputStream bos = null;
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(sourceFile);
            for (int i = 0; i < numSplits; i++) {
                // The path is recorded before the slice is written, so after an I/O error the list
                // can name slices left incomplete.
                String targetPath = sourceFilePath + String.format(".%03d", i);
                paths.add(targetPath);
                bos = new BufferedOutputStream(new FileOutputStream(targetPath));
                // The last slice takes the leftover bytes, e.g. 3616 in the example above.
                if (i == numSplits - 1 && remainingBytes > 0) {
                    bytesPerSplit = remainingBytes;
                }

                // A slice of exactly 8192 bytes takes the single-read branch; larger slices copy
                // whole 8 KiB blocks, then the remainder.
                if (bytesPerSplit > maxReadBufferSize) {
                    long numReads = bytesPerSplit / maxReadBufferSize;
                    long remainder = bytesPerSplit % maxReadBufferSize;
                    for (int j = 0; j < numReads; j++) {
                        copyChunk(fis, bos, maxReadBufferSize, bytes);
                    }
                    if (remainder > 0) {
                        copyChunk(fis, bos, remainder, bytes);
                    }
                } else {
                    copyChunk(fis, bos, bytesPerSplit, bytes);
                }
                bos.flush();
                bos.close();
            }
        } catch (IOException e) {
            LogUtil.error(TAG, new String[]{e.getMessage()});
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    LogUtil.error(TAG, e.getMessage());
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    LogUtil.error(TAG, e.getMessage());
                }
            }
        }
        return paths;
    }

}
