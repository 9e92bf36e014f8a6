/*
 * Splits a file into numbered part files of a given size, copying bytes through one shared 8 KB
 * buffer and returning the part paths in order. Parts are named from an output base path with a
 * three-digit suffix. The base is inside the output folder when that folder had to be created and
 * creation succeeded, otherwise it is the source file's own path. When no split is needed, the
 * list holds only the source path.
 */
package com.hihonor.magichome.utils;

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
     * Does one read of at most chunkSize bytes into buffer and writes what was read; at end of
     * stream (-1) nothing is written, and buffer must hold at least chunkSize bytes.
     */
    public static void copyChunk(FileInputStream input, BufferedOutputStream ouput,
                                  long chunkSize, byte[] buffer) throws IOException {
        final int firstChunkSize = input.read(buffer, 0, (int) chunkSize);
        if (firstChunkSize != -1) {
            ouput.write(buffer, 0, firstChunkSize);
        }
    }

    /**
     * 指定chunk大小对file分片<br />
     * 保存目录不存在时先创建并保存到其中，否则保存到源文件所在目录
     *
     * @param sourceFile  file
     * @param chunkSize   chunk大小
     * @param ouputFolder 保存目录
     */
    public static List<String> splitFile(File sourceFile, long chunkSize, String ouputFolder) {
        List<String> chunkList = new ArrayList<>(10);
        long fileSize = sourceFile.length();
        // A size of zero or less, or larger than the file, means no split; an empty file also
        // lands here for any positive size.
        if (chunkSize <= 0 || chunkSize > fileSize) {
            chunkList.add(sourceFile.getPath());
            return chunkList;
        }
        // 需要的分片数量
        int chunkNum = (int) (fileSize / chunkSize);
        // E.g. 20000 bytes with chunkSize 8192 gives 2 full parts and a remainder of 3616, so
        // chunkNum becomes 3.
        long remainder = fileSize % chunkSize;
        int cmp = Long.signum(remainder);
        if (cmp > 0) {
            chunkNum++;
        }

        // 不需要采取分片
        if (chunkNum <= 1) {
            chunkList.add(sourceFile.getPath());
            return chunkList;
        }
        String ouputFile;
        File out = new File(ouputFolder);
        // 文件夹不存在时先创建，创建失败则保存到原来的目录
        if (!out.exists()) {
            if (out.mkdir()) {
                // 保存到创建的文件夹中
                ouputFile = out.getPath() + File.separator + sourceFile.getName();
            } else {
                ouputFile = sourceFile.getPath();
            }
        } else {
            // 原来的目录保存
            ouputFile = sourceFile.getPath();
        }
        // 读写缓冲区大小 8K
        byte[] buffer = new byte[8 * 1024];
        BufferedOutputStream bufferedOutput = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(sourceFile);
            for (int index = 0; index < chunkNum; index++) {
                // 分片文件保存路径
                String partPath = ouputFile + String.format(".%03d", index);
                chunkList.add(partPath);
                bufferedOutput = new BufferedOutputStream(new FileOutputStream(partPath));

                // 最后一个chunk文件的大小
                if ((index == chunkNum - 1) && cmp > 0) {
                    // Only the last part shrinks to the remainder, 3616 in the example above.
                    chunkSize = remainder;
                }

                // chunk文件大小 未超过8*1024直接写入目的文件
                if (chunkSize <= (8 * 1024)) {
                    // 复制
                    copyChunk(fis, bufferedOutput, chunkSize, buffer);
                    bufferedOutput.flush();
                    bufferedOutput.close();
                    continue;
                }

                // 读取源文件内容写入目的文件
                long byteNum = chunkSize / (8 * 1024);
                long byteRemain = chunkSize % (8 * 1024);
                for (int i = 0; i < byteNum; i++) {
                    copyChunk(fis, bufferedOutput, 8 * 1024, buffer);
                }
                if (byteRemain > 0) {
                    copyChunk(fis, bufferedOutput, byteRemain, buffer);
                }
                // 刷新并关闭文件输出流
                bufferedOutput.flush();
                bufferedOutput.close();
            }

        } catch (IOException e) {
            // The list built so far is still returned, so it can name parts that were not fully
            // written.
            LogUtil.logError(TAG, e.getMessage());
        } finally {
            // 关闭流
            if (bufferedOutput != null) {
                try {
                    bufferedOutput.close();
                } catch (IOException e) {
                    LogUtil.logError(TAG, e.getMessage());
                }
            }

            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    LogUtil.logError(TAG, e.getMessage());
                }
            }
        }
        return chunkList;
    }
}
