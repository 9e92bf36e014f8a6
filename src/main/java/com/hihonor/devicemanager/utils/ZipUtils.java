/*
 * Packs a byte array into an in-memory ZIP holding a single entry named "0", and unpacks the first
 * entry of such an archive back into a UTF-8 string. zip reports failure by logging and returning
 * null, while unzip turns each caught exception into an UnzipException carrying a matching
 * ErrorCode.
 */
package com.hihonor.devicemanager.utils;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.network.https.engine.exception.UnzipException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Description  数据的压缩和解压缩工具类 <br>
 *
 *
 */
public final class ZipUtils {
    private static final String TAG = "ZipUtils";

    /**
     * 字节数组压缩方法. (ZIP)
     *
     * @param plainBytes 明文的字节数组
     * @return 压缩后的字节数组
     */
    @Nullable
    public static byte[] zip(byte[] plainBytes) {
        ByteArrayOutputStream outStream = null;
        ZipOutputStream zipOutStream = null;
        byte[] buffer = null;
        try {
            outStream = new ByteArrayOutputStream();
            zipOutStream = new ZipOutputStream(outStream);
            // Only one entry is written, and unzip reads just the first entry, so the entry name
            // is never checked.
            zipOutStream.putNextEntry(new ZipEntry("0"));
            zipOutStream.write(plainBytes);
            // closeEntry writes the remaining compressed data into outStream, so the buffer taken
            // next holds the entry's bytes.
            zipOutStream.closeEntry();
            buffer = outStream.toByteArray();
        } catch (IOException | NullPointerException
            | IndexOutOfBoundsException | IllegalArgumentException e) {
            // A null plainBytes throws NullPointerException on write and ends here, so the method
            // returns null.
            DMLog.e(TAG, "zip exception:" + e.getMessage());
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    DMLog.e(TAG, "close OutputStream exception:" + e.getMessage());
                }
            }
            if (zipOutStream != null) {
                try {
                    zipOutStream.close();
                } catch (IOException e) {
                    DMLog.e(TAG,
                        "close ZipOutputStream exception:" + e.getMessage());
                }
            }
        }

        return buffer;
    }

    /**
     * 字节数组解压方法. (ZIP)
     *
     * @param arrayBytes 压缩后的字节数组
     * @return 解压后的字符串
     * @throws UnzipException 解压异常
     */
    public static String unzip(byte[] arrayBytes) throws UnzipException {
        ByteArrayInputStream inStream = null;
        ByteArrayOutputStream outStream = null;
        ZipInputStream zinStream = null;
        try {
            // 解压后的数据
            outStream = new ByteArrayOutputStream();
            inStream = new ByteArrayInputStream(arrayBytes);
            zinStream = new ZipInputStream(inStream);
            // Positions the stream at the first entry; if there is none, read returns -1 at once
            // and the result is an empty string.
            zinStream.getNextEntry();
            byte[] buffer = new byte[1024];
            int offset;
            while (true) {
                // Copies in 1024-byte chunks until read returns -1 at the end of the entry; read
                // can return fewer bytes than the buffer holds, so only offset bytes are written.
                offset = zinStream.read(buffer);
                if (offset == -1) {
                    break;
                }
                outStream.write(buffer, 0, offset);
            }
            // The string is built before the finally block closes the streams.
            return outStream.toString("UTF-8");
        } catch (IOException e) {
            // Each exception type maps to its own code: IOException to IO_EXCEPTION,
            // NullPointerException (for example a null arrayBytes in the ByteArrayInputStream
            // constructor) to NULL_POINTER_EXCEPTION, IndexOutOfBoundsException to UNKNOWN_ERROR
            // and IllegalArgumentException to INVALID_ARGUMENT.
            DMLog.e(TAG, "IOException exception:" + e.getMessage());
            throw new UnzipException(e.getMessage(), ErrorCode.IO_EXCEPTION);
        } catch (NullPointerException e) {
            DMLog.e(TAG,  "NullPointerException exception:" + e.getMessage());
            throw new UnzipException(e.getMessage(), ErrorCode.NULL_POINTER_EXCEPTION);
        } catch (IndexOutOfBoundsException e) {
            DMLog.e(TAG, "IndexOutOfBoundsException exception:" + e.getMessage());
            throw new UnzipException(e.getMessage(), ErrorCode.UNKNOWN_ERROR);
        } catch (IllegalArgumentException e) {
            DMLog.e(TAG,  "IllegalArgumentException exception:" + e.getMessage());
            throw new UnzipException(e.getMessage(), ErrorCode.INVALID_ARGUMENT);
        } finally {
            // Close failures are only logged, so they never replace the returned string or the
            // thrown UnzipException.
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    DMLog.e(TAG, "close outStream exception:" + e.getMessage());
                }
            }
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    DMLog.e(TAG, "close inStream exception:" + e.getMessage());
                }
            }
            if (zinStream != null) {
                try {
                    zinStream.close();
                } catch (IOException e) {
                    DMLog.e(TAG, "close zinStream exception:" + e.getMessage());
                }
            }
        }
    }
}
