/*
 * Converts bytes to lowercase hex text, and hex text back to bytes, using two lookup tables that
 * the constructor builds once. Encoding splits the input into 36-byte chunks, renders each chunk
 * into a 72-byte buffer and writes it. Decoding skips the four whitespace characters that
 * isWhitespace accepts, pairs hex digits into bytes and flushes after every 36 bytes. Output goes
 * straight to the caller's stream, so bytes already flushed stay written when a later pair throws.
 */
package com.hihonor.hm.httpdns.tencent.encoder;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 将二进制数据编码为十六进制表示，以及与之相反的操作。
 */
public class HexEncoder {
    public final byte[] encodingTable = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    /**
     * Maps an ASCII code to its digit value, or to -1 for any non-hex character; only indices 0 to
     * 127 exist.
     */
    public final byte[] decodingTable = new byte[128];

    /**
     * 初始化解码表
     */
    public void initDecodeTable() {
        for (int i = 0; i < decodingTable.length; i++) {
            // Every entry is filled with -1 first, so that the later (b1 | b2) < 0 test catches
            // any character that is not a hex digit.
            decodingTable[i] = (byte) - 1;
        }
        for (int i = 0; i < encodingTable.length; i++) {
            decodingTable[encodingTable[i]] = (byte) i;
        }
        // Uppercase letters reuse the lowercase values, so decoding accepts either case while
        // encoding always emits lowercase.
        decodingTable['A'] = decodingTable['a'];
        decodingTable['B'] = decodingTable['b'];
        decodingTable['C'] = decodingTable['c'];
        decodingTable['D'] = decodingTable['d'];
        decodingTable['E'] = decodingTable['e'];
        decodingTable['F'] = decodingTable['f'];
    }

    /**
     * 编码器构造
     */
    public HexEncoder() {
        initDecodeTable();
    }

    /**
     * 将提供的字节数据编码为十六进制数据。为了提高效率，它在字节数组中生成编码块，并在块满时将块提供给流。
     *
     * @param data 原始数据
     * @param off 起始位置
     * @param length 原始数据长度
     * @param out 输出流
     */
    public int encode(byte[] data, int off, int length, OutputStream out) throws IOException {
        if (length < 0) {
            return 0;
        }
        // 72 output bytes hold exactly 36 input bytes, since each byte becomes two characters.
        byte[] blockBuffer = new byte[72];
        int current = length;
        while (current > 0) {
            int chunk = Math.min(72 / 2, current);
            int written = encodeChunk(data, off, chunk, blockBuffer, 0);
            out.write(blockBuffer, 0, written);
            off += chunk;
            current -= chunk;
        }
        // Returns the number of characters produced. For example, length 40 is written as a chunk
        // of 36 and then a chunk of 4, and the method reports 80. A length of 0 writes nothing and
        // returns 0.
        return length * 2;
    }

    /**
     * Writes two table characters for each byte of data[off, off+length) into outBuf starting at
     * outOff, high nibble first, so 0xA7 gives 'a' then '7'. Returns 2*length, and outBuf must
     * have room for that many bytes.
     */
    public int encodeChunk(byte[] data, int off, int length, byte[] outBuf, int outOff)
            throws IOException {
        int bLen = off + length;
        int outPos = outOff;
        for (int i = off; i < bLen; i++) {
            // Masking with 0xFF turns negative bytes into 0 to 255, so the shift and the mask each
            // yield a nibble from 0 to 15.
            int value = data[i] & 0xFF;
            outBuf[outPos++] = encodingTable[value >>> 4];
            outBuf[outPos++] = encodingTable[value & 0xF];
        }
        return outPos - outOff;
    }

    /**
     * 将提供的十六进制字符串解码为原始字节数据并写入输出流，空白字符会被忽略。每两个十六进制字符构造一个字节，以36字节为一块写出。
     *
     * @param data 原始数据
     * @param out 输出流
     */
    public int decode(String data, OutputStream out) throws IOException {
        byte[] outBuf = new byte[36];
        int bufOff = 0;
        int end = data.length();
        // Trailing whitespace is cut off first, so the pair loop never starts a new pair once only
        // spaces remain.
        while (end > 0) {
            if (!isWhitespace(data.charAt(end - 1))) {
                break;
            }
            end--;
        }
        int outLen = 0;
        int i = 0;
        while (i < end) {
            while (i < end && isWhitespace(data.charAt(i))) {
                i++;
            }
            byte b1 = decodingTable[data.charAt(i++)];
            while (i < end && isWhitespace(data.charAt(i))) {
                i++;
            }
            byte b2 = decodingTable[data.charAt(i++)];
            // Invalid characters map to -1, so the OR is negative if either character of the pair
            // is invalid.
            if ((b1 | b2) < 0) {
                throw new IOException("invalid characters encountered in Hex string");
            }
            // For example, "3f" gives b1=3 and b2=15, which combine into the byte 0x3F.
            int boonity = (b1 << 4) | b2;
            outBuf[bufOff++] = (byte) (boonity);
            if (bufOff == outBuf.length) {
                out.write(outBuf);
                bufOff = 0;
            }
            outLen++;
        }
        if (bufOff > 0) {
            out.write(outBuf, 0, bufOff);
        }
        // Returns the number of bytes decoded; "0a 1b" returns 2.
        return outLen;
    }

    public static boolean isWhitespace(char ch) {
        return ch == '\n' || ch == '\r' || ch == '\t' || ch == ' ';
    }
}
