/*
 * Decompresses zlib-wrapped deflate data into a UTF-8 string. It inflates through a 256-byte
 * buffer and drains each chunk into a growing output stream until the stream finishes.
 */
package com.hihonor.push.sdk.common.parser;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Deflate工具类，用于解压缩
 */
public class DeflateUtil {
    /**
     * 解压缩
     *
     * @param in 待解压缩的字节数组
     * @return 解压后的UTF-8字符串，数据格式错误时返回null
     * @throws UnsupportedEncodingException 编码不受支持时抛出
     */
    public static String inflate(byte[] in) throws UnsupportedEncodingException {
        Inflater decompresser = new Inflater();
        decompresser.setInput(in);
        byte[] result = new byte[256];
        ByteArrayOutputStream bos = new ByteArrayOutputStream(256);
        try {
            while (!decompresser.finished()) {
                int i = decompresser.inflate(result);
                // Zero output while the inflater still wants more input or a preset dictionary
                // means the stream can never finish, so returning null here stops the loop from
                // spinning.
                if (i == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
                    // 输入数据不完整返回空
                    return null;
                }
                bos.write(result, 0, i);
            }
        } catch (DataFormatException e) {
            // 解压缩异常返回空
            return null;
        } finally {
            // The inflater is ended on every exit path, including both early null returns.
            decompresser.end();
        }
        return bos.toString("utf-8");
    }
}
