/*
 * Models one type-length-value element of a binary protocol and converts it to and from bytes. A
 * node holds either a raw value or a list of child nodes. encode() writes a type byte, with the
 * top bit set when children follow, then a base-128 length field from lengthToBytes, then the
 * value; children are encoded recursively through encodeTlvNodes. decode() reverses this, reading
 * the length with decodeLength and rebuilding child nodes when the type's top bit is set. Type 127
 * is reserved for a four-byte error code.
 */
package com.hihonor.devicemanager.control.data;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TLVNode {
    /**
     * Reserved error-code type: decode() reads exactly four value bytes for it, and
     * isErrorCodeTLV() tests for it.
     */
    private static final byte ERROR_CODE_TYPE = 127;

    /**
     * Set by the list constructor, or by decode() when it finds children; encode() then rebuilds
     * value and length from nodes and sets the top bit of the emitted type byte.
     */
    private boolean hasSubNodes;

    public byte type;

    /**
     * Holds the encoded length field, not the numeric length; size() adds its byte count.
     */
    private byte[] length;

    public byte[] value;

    public List<TLVNode> nodes;

    public TLVNode() {}

    public TLVNode(byte type, byte[] value) {
        // Types are limited to 0 to 127 because the top bit of the encoded type byte marks a node
        // that has children.
        if (type < 0) {
            throw new IllegalArgumentException("type must be 0~127 !");
        }
        this.type = type;
        this.value = value;
        this.length = lengthToBytes(value.length);
    }

    public TLVNode(int errorCode) {
        // 错误码的 type 是 127，length 是 4
        this.type = ERROR_CODE_TYPE;
        // Big-endian four-byte code, so for example 258 becomes 00 00 01 02.
        this.value = ByteBuffer.allocate(4).putInt(errorCode).array();
        this.length = new byte[] {4};
    }

    public TLVNode(byte type, List<TLVNode> nodes) {
        if (type < 0) {
            throw new IllegalArgumentException("type must be 0~127 !");
        }
        this.type = type;
        this.hasSubNodes = true;
        // value and length stay unset here; encode() derives both from the children.
        this.nodes = nodes;    }

    /**
     * 长度长度字节数组转换为实际长度的总数
     *
     * @param bytes 长度字段字节数组
     * @return 长度整数
     */
    public static int decodeLength(byte[] bytes, int offset) {
        // For a one-byte field with the top bit clear this is the final result, e.g. 0x05 gives 5;
        // the loop runs only while the byte at the current position carries the continuation bit.
        int len = bytes[offset] & 127;
        int next = offset;
        // 检查当前字节的最高位是否为1，若为1 则继续
        while ((bytes[next] >>> 7 & 1) == 1) {
            len = len * 128 + bytes[next] & 127;
            next++;
        }
        return len;
    }

    public static byte[] encodeTlvNodes(List<TLVNode> tlvNodes) {
        int tlvNodeCount = tlvNodes.size();
        byte[][] nodeEncode = new byte[tlvNodeCount][];
        int totalNodeBytesSize = 0;
        for (int i = 0; i < tlvNodeCount; i++) {
            byte[] temp = tlvNodes.get(i).encode();
            nodeEncode[i] = temp;
            totalNodeBytesSize = totalNodeBytesSize + temp.length;
        }
        ByteBuffer nodeByteBuffer = ByteBuffer.allocate(totalNodeBytesSize);
        for (int i = 0; i < tlvNodeCount; i++) {
            nodeByteBuffer.put(nodeEncode[i]);
        }
        return nodeByteBuffer.array();
    }

    /**
     * 7位1字节的方法计算长度的字节列表
     *
     * @param length 长度数字
     * @return 长度的字节数组
     */
    public static byte[] lengthToBytes(int length) {
        // Lengths 0 to 127 fit in one byte with the top bit clear, which marks it as the last
        // length byte.
        if (length < 128) {
            // 仅有一个字节
            return new byte[] {(byte) length};
        }
        // 多于一个字节的情况，先装到数组列表里
        List<Byte> lenArr = new ArrayList<>();
        int remaining = length;
        while (remaining > 0) {
            lenArr.add((byte) (remaining % 0x80));
            remaining = remaining / 0x80;
        }
        // Worked example: 300 leaves remainders [44, 2], least significant first, which are
        // written in reverse as 0x82 0x2C; every byte but the last carries the 0x80 continuation
        // bit.
        int lenSize = lenArr.size();
        byte[] encode = new byte[lenSize];
        for (int index = 0; index < lenSize; index++) {
            if (index == lenSize - 1) {
                // 最低位
                encode[index] = lenArr.get(0);
            } else {
                encode[index] = (byte) (lenArr.get(lenSize - index - 1) + 0x80);
            }
        }
        return encode;
    }

    private int size() {
        // One type byte plus the length field plus the value; it only works once length and value
        // are set.
        return length.length + 1 + value.length;
    }

    /**
     * start is the index of the type byte and lengthEnd the index of the node's last byte,
     * inclusive, which is why the plain value copy ends at lengthEnd + 1.
     */
    public TLVNode decode(byte[] bytes, int start, int lengthEnd) {
        int position = start;

        // type
        byte type = bytes[position++];
        this.type = (byte) (type & 127);

        // length
        int len = decodeLength(bytes, position);
        // The width of the length field is recomputed from the decoded number, so the input must
        // use the same minimal encoding that lengthToBytes produces.
        byte[] bytesLength = lengthToBytes(len);
        this.length = bytesLength;

        position = position + bytesLength.length;
        if (type == ERROR_CODE_TYPE) {
            // error code type
            this.value = Arrays.copyOfRange(bytes, position, position + 4);
        } else if (type >> 7 == -1) {
            // sub nodes
            List<TLVNode> subNodes = new ArrayList<>();
            // Children are decoded one after another, each starting at its own type byte, until
            // position reaches lengthEnd.
            while (position < lengthEnd) {
                int subLength = decodeLength(bytes, position + 1);
                int subLengthValueLength = subLength / 128 + subLength;
                TLVNode subNode = new TLVNode();
                subNodes.add(subNode.decode(bytes, position, position + subLengthValueLength + 1));
                position = position + subLengthValueLength + 2;
            }
            this.nodes = subNodes;
            this.hasSubNodes = true;
        } else {
            // Raw value: every byte from just after the length field through lengthEnd.
            this.value = Arrays.copyOfRange(bytes, position, lengthEnd + 1);
        }
        return this;
    }

    /** 把 TLV 打包成字节数组 */
    public byte[] encode() {
        // Recomputed on every call, so changes to the child list show up in the output.
        if (hasSubNodes) {
            byte[] encode = encodeTlvNodes(nodes);
            this.value = encode;
            this.length = lengthToBytes(value.length);
        }
        ByteBuffer buffer = ByteBuffer.allocate(this.size());
        // The 0x80 flag makes the byte negative, which is how decode() recognises a node with
        // children.
        buffer.put(hasSubNodes ? (byte) (type | 0x80) : type);
        buffer.put(length);
        buffer.put(value);
        return buffer.array();
    }

    public boolean isErrorCodeTLV() {
        return type == ERROR_CODE_TYPE;
    }
}
