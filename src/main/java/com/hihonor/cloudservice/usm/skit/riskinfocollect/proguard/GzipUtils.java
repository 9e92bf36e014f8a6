/*
 * Gzip-compresses the UTF-8 bytes of a string into an in-memory byte array and returns null for a
 * null or empty string. An IOException while writing or closing is logged, and whatever bytes
 * reached the buffer are returned.
 */
package com.hihonor.cloudservice.usm.skit.riskinfocollect.proguard;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * 压缩工具类
 */
public final class GzipUtils {
    /**
     * 压缩
     *
     * @param str 压缩字符串
     * @return 返回byte[]
     */
    public static byte[] compress(String str) {
        if (str == null || str.isEmpty()) {
            return null;
        }
        ByteArrayOutputStream out = null;
        GZIPOutputStream gzip = null;
        try {
            out = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.i("ric", "compress IOException" + e.getMessage());
        } finally {
            if (out != null) {
                try {
                    // Closing a ByteArrayOutputStream has no effect on it, so gzip.close() below
                    // can still write the gzip trailer into out before toByteArray reads it.
                    out.close();
                } catch (IOException ioe) {
                    Log.i("ric",
                        "compress ByteArrayOutputStream IOException" + ioe.getMessage());
                }
            }
            if (gzip != null) {
                try {
                    gzip.close();
                } catch (IOException ioe) {
                    Log.i("ric",
                        "compress GZIPOutputStream IOException" + ioe.getMessage());
                }
            }
        }
        // 关闭GZIPOutputStream后才写入完整的压缩数据
        return out.toByteArray();
    }
}
