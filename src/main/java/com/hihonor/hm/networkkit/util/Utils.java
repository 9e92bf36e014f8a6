/*
 * Helpers for deciding whether an OkHttp body can be treated as text. One checks the
 * Content-Encoding header; the other samples the start of the body for control characters without
 * consuming it.
 */
package com.hihonor.hm.networkkit.util;

import java.io.EOFException;

import okhttp3.Headers;

import okio.Buffer;

/**
 * 工具类
 */
public final class Utils {
    public static short sniffLimit = 64;

    /**
     * 判断是否使用不支持的内容编码
     */
    public static boolean isUnsupportedEncoding(Headers headers) {
        String encoding = headers.get("Content-Encoding");
        // A missing header, "identity" or "gzip" in any letter case counts as supported; any other
        // value, such as "br", returns true.
        return encoding != null && !encoding.equalsIgnoreCase("identity")
                && !encoding.equalsIgnoreCase("gzip");
    }

    /**
     * 判断请求/响应体是否为纯文本
     *
     * @param buffer 请求/响应体
     * @return true is plaintext
     */
    public static boolean isPlainText(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Copies at most 64 bytes into a separate buffer, so the caller's body stays unread.
            long byteCount = buffer.size() < 64L ? buffer.size() : 64L;
            buffer.copyTo(prefix, 0, byteCount);
            // Inspects up to 16 code points. A multibyte UTF-8 sequence cut off at the 64-byte
            // boundary makes readUtf8CodePoint throw EOFException, which returns false.
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }
}
