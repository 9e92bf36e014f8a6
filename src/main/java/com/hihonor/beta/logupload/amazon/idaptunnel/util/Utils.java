/*
 * Groups file and platform helpers: closing streams while logging IOException, reporting free
 * bytes on the filesystem holding a file, checking for API level 24 or later, and splitting a file
 * into numbered pieces. splitFileBySize works out how many splitSize pieces the file needs and
 * writes them as <prefix>.000, <prefix>.001 and so on. It copies data through readWrite in reads
 * of at most DATA_BLOCK_SIZE bytes from one input stream shared by all pieces, so the pieces are
 * filled strictly in order.
 */
package com.hihonor.beta.logupload.amazon.idaptunnel.util;

import android.os.Build;
import android.os.StatFs;

import com.hihonor.beta.common.log.L;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Utils定义系统通用方法。
 */
public class Utils {
    /**
     * PatchFile文件后缀
     */
    public static final String PATCH_FILE_SUFFIX = ".%03d";
    /**
     * 内部业务类型
     */
    public static final int INTERNAL_BUSINESS_TYPE = 1;

    /**
     * 标记Andoid N版本，在 android.os.Build.VERSION_CODES中 N SDK版本为 24.
     */
    public static final int VERSION_CODES_N_VERSION = 24;

    /**
     * 用户类型ro.logsystem.usertype字段。
     */
    public static final String userprop = "ro.logsystem.usertype";

    /**
     * 函数说明：安全关闭对象Closeable
     *
     * @param closeable 需要关闭的Closeable对象
     */
    public static void closeStream(Closeable closeable) {
        if (closeable != null) {
            try {
                // A close failure is logged at info level and never rethrown.
                closeable.close();
            } catch (IOException e) {
                L.i("BETACLUB_SDK", "[Utils.closeStream]IOException: " + e.getMessage());
            }
        }
    }

    /**
     * 函数说明：获取指定基于文件的可获磁盘空间大小
     *
     * @param file 需要统计可获空间的文件
     * @return 可获取空间(字节)
     */
    public static long getStatAvailableSize(File file) {
        // -1 means either the file is missing or StatFs could not access the path.
        if (!file.exists()) {
            return -1;
        }
        long availableSize = -1;
        try {
            StatFs fs = new StatFs(file.getPath());
            long size = fs.getBlockSize();
            int availableBlock = fs.getAvailableBlocks();
            // int times long is computed in long, so 1,000,000 blocks of 4,096 bytes give
            // 4,096,000,000 without int overflow.
            availableSize = availableBlock * size;
        } catch (IllegalArgumentException e) {
            L.e("BETACLUB_SDK", "[Utils.getStatAvailableSize]cannot access path.");
        }
        L.i("BETACLUB_SDK", "[Utils.getStatAvailableSize]path:" + file.getPath() + ", AvailableSize:" + availableSize);
        return availableSize;
    }

    /**
     * 判断当前版本是否是N版本.
     *
     * @return True 当前版本为 Android 7.0 及以上；False (SDK<24，N以前版本)
     */
    public static boolean isNVersion() {
        return Build.VERSION.SDK_INT >= VERSION_CODES_N_VERSION;
    }

    public static void readWrite(FileInputStream r, BufferedOutputStream w, long len,
                                  byte[] buf) throws IOException {
        // Copies at most len bytes using a single read, so fewer than len may be copied. At end of
        // file nothing is written. len must not exceed buf.length.
        int read = r.read(buf, 0, (int) len);
        if (read != -1) {
            w.write(buf, 0, read);
        }
    }

    /**
     * 默认分割文件块大小定义为 8K byte,在物理内存不足时，可减少每次分割时所需资源。
     */
    private static final int DATA_BLOCK_SIZE = 8192;

    /**
     * 根据文件大小，将一个文件分割为多个文件块。<br/>
     * 每次以8K或余数字节为单位读取文件数据并写入文件块中，以减少内存占用。
     *
     * @param file          需按指定大小进行分割的文件，不存在或为空文件时，直接返回为1。
     * @param splitSize     文件分割块大小,需要大于0且不大于文件大小，否则直接返回为1；
     * @param splitDirPath  存放分割后文件块的文件夹，创建失败时文件块放在file所在位置；
     * @return 根据文件大小，将一个文件分割为多个文件块数目
     */
    public static int splitFileBySize(File file, long splitSize, String splitDirPath) {
        long totalLen = file.length();
        //分割文件分割大小不大于0或大于文件大小，无需分割，调用者可使用直接上传的逻辑。
        if (splitSize <= 0 || splitSize > totalLen) {
            return 1;
        }
        // Example: 20,000 bytes with splitSize 8,192 gives count 2 and remainder 3,616, so count
        // becomes 3.
        int count = (int) (totalLen / splitSize);
        long remainder = totalLen % splitSize;
        int signum = 0;
        if (remainder < 0) {
            signum = -1;
        } else if (remainder > 0) {
            signum = 1;
        }
        //文件计数=文件大小/分割大小,(int)(totalLen/splitSize)为向下取整为count。
        //余数大于0时，需在count基础上再加1，作为需新增的分割文件
        if (signum > 0) {
            count += 1;
        }
        // 只有一个文件块时无需分割
        if (count <= 1) {
            return 1;
        }
        String baseFileName = file.getName();
        File splitDir = new File(splitDirPath);
        boolean isSplitDirOk;
        //分割文件名前缀，后接.%03d序号
        String splitFilePrefix;
        // mkdir creates only the last directory level. If that fails, pieces are named from the
        // original file's full path and so land beside it.
        if (splitDir.exists() || splitDir.mkdir()) {
            isSplitDirOk = true;
        } else {
            L.e("BETACLUB_SDK", "[Utils.splitFileBySize]make split dir failed");
            isSplitDirOk = false;
        }
        if (isSplitDirOk) {
            splitFilePrefix = splitDir.getPath() + File.separator + baseFileName;
            L.e("BETACLUB_SDK", "[Utils.splitFileBySize]isSplitDirOk=ture;splitFilePrefix:" + splitFilePrefix);
        } else {
            splitFilePrefix = file.getPath();
            L.e("BETACLUB_SDK", "[Utils.splitFileBySize]isSplitDirOk=false;splitFilePrefix:" + splitFilePrefix);
        }
        final byte[] tmpArray = new byte[DATA_BLOCK_SIZE];
        int i = 0;
        FileInputStream fileInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            // One stream feeds every piece, so each piece starts where the previous one stopped;
            // the position is never reset.
            fileInputStream = new FileInputStream(file);
            while (i < count) {
                String splitFileName = splitFilePrefix + String.format(PATCH_FILE_SUFFIX, i);
                L.e("BETACLUB_SDK", "[Utils.splitFileBySize]splitFileName:" + splitFileName);
                bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(splitFileName));
                long needReadLen;
                //有余数时分割文件尾块的长度为余数
                if (i == count - 1 && signum > 0) {
                    needReadLen = remainder;
                } else {
                    needReadLen = splitSize;
                }
                //如果分割快大小大于默认8K数据块大小，则读取以8K为单位，实际读取次数记录在readTimes.
                if (needReadLen > DATA_BLOCK_SIZE) {
                    // Example: needReadLen 20,000 gives 2 full reads of 8,192 bytes, then 3,616
                    // remaining bytes in one more read.
                    long readTimes = needReadLen / DATA_BLOCK_SIZE;

                    for (int j = 0; j < readTimes; j++) {
                        readWrite(fileInputStream, bufferedOutputStream, DATA_BLOCK_SIZE, tmpArray);
                    }
                    //分割块大小不是8K的整倍数，多出的数据块需要写出到分割块尾文件中。
                    long fullBlockLen = DATA_BLOCK_SIZE * readTimes;
                    long remainderLen = needReadLen - fullBlockLen;
                    if (remainderLen > 0) {
                        readWrite(fileInputStream, bufferedOutputStream, remainderLen, tmpArray);
                    }
                } else {
                    readWrite(fileInputStream, bufferedOutputStream, needReadLen, tmpArray);
                }
                bufferedOutputStream.flush();
                // Each piece's stream is flushed and closed before the next piece file is opened.
                bufferedOutputStream.close();
                i++;
            }

        } catch (IOException e) {
            // An IOException ends the loop, yet count is still returned, so fewer pieces than the
            // result may exist on disk.
            L.i("BETACLUB_SDK", "[Utils.splitFileBySize]IOException:" + e.getMessage());
        } finally {

            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    L.i("BETACLUB_SDK", "[Utils.splitFileBySize]IOException:" + e.getMessage());
                }
            }
        }
        return count;
    }

}
