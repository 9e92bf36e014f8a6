/*
 * Static front end over one shared HexEncoder. Each method writes into a fresh
 * ByteArrayOutputStream and returns its bytes. Any exception the encoder throws is rethrown as an
 * IOException that keeps the original as its cause.
 */
package com.hihonor.hm.httpdns.tencent.encoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Hex编码
 */
public class Hex {
    public static final HexEncoder hexEncoder = new HexEncoder();

    /**
     * 十六进制解码
     *
     * @param data 原始数据
     */
    public static byte[] decode(String data) throws IOException {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        try {
            hexEncoder.decode(data, bOut);
        } catch (Exception e) {
            throw new IOException("exception decoding Hex string: " + e.getMessage(), e);
        }
        return bOut.toByteArray();
    }

    /**
     * 十六进制编码
     *
     * @param data 原始数据
     */
    public static byte[] encode(byte[] data) throws IOException {
        // Encodes the whole array, so the result is twice data.length bytes of lowercase hex; for
        // example, {0x1F} gives the two bytes "1f".
        return encodeRange(data, 0, data.length);
    }

    /**
     * 十六进制编码
     *
     * @param source 待编码的原始数据
     * @param index 起始位置
     * @param length 编码长度
     */
    public static byte[] encodeRange(byte[] source, int index, int length) throws IOException {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        try {
            hexEncoder.encode(source, index, length, bOut);
        } catch (Exception e) {
            throw new IOException("exception encoding Hex string: " + e.getMessage(), e);
        }
        return bOut.toByteArray();
    }
}
