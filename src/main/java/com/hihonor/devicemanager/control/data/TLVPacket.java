/*
 * Frames a command message as two id bytes (sid, cid), then a length-prefixed header region
 * holding a request-id TLV, then a payload of TLVNode elements that may include an error-code
 * node. encode() gives the header a one-byte length that covers only the six-byte request-id TLV,
 * then writes any error-code TLV and the encoded nodes after it. decode() reads the same layout:
 * requestId comes from the header, and errorCode and tlvNodes come from the payload.
 */
package com.hihonor.devicemanager.control.data;

import com.hihonor.devicemanager.utils.DMLog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class TLVPacket {
    private static final String TAG = "TLVPacket";
    private static final byte TYPE_REQUEST_ID = 1;
    private static final int LENGTH_REQUEST_ID = 4;

    public byte sid;
    public byte cid;
    public int requestId;
    public List<TLVNode> tlvNodes;
    /**
     * -1 means no error code, so encode() writes no error TLV; decodePayload() overwrites the
     * field when it reads an error node or an ordinary node.
     */
    public int errorCode = -1;

    public TLVPacket() {}

    public TLVPacket(byte sid, byte cid, int requestId, List<TLVNode> tlvNodes) {
        this.sid = sid;
        this.cid = cid;
        this.requestId = requestId;
        this.tlvNodes = tlvNodes;
    }

    /** length是头部 TLV 区域的长度 */
    private void decodeHead(byte[] bytes, int start, int length) {
        int i = start;
        // Header entries use one type byte and a one-byte length, and a request-id entry (type 1)
        // is read as a big-endian int; a zero length ends the scan as invalid.
        while (i < start + length && i + 1 < bytes.length) {
            int len = bytes[i + 1] & 0xFF;
            if (bytes[i] == TYPE_REQUEST_ID) {
                i += 2;
                ByteBuffer buffer = ByteBuffer.wrap(bytes, i, len);
                requestId = buffer.getInt();
            }
            i = i + len;
            if (len == 0) {
                DMLog.e(TAG, "invalid byte 0, break the decode directly.");
                break;
            }
        }
    }

    private void decodePayload(byte[] bytes, int start) {
        int i = start;
        tlvNodes = new ArrayList<>();
        while (i < bytes.length) {
            int len = TLVNode.decodeLength(bytes, i + 1);
            // Index of the node's last byte: a node at i = 10 with length 3 has a one-byte length
            // field, so tlvLength is 14 and the next node starts at 15.
            int tlvLength = i + TLVNode.lengthToBytes(len).length + len;
            TLVNode node = new TLVNode();
            node.decode(bytes, i, tlvLength);
            if (node.isErrorCodeTLV()) {
                errorCode = ByteBuffer.wrap(node.value).getInt();
            } else {
                errorCode = 0;
                tlvNodes.add(node);
            }
            i = tlvLength + 1;
        }
    }

    public void decode(byte[] bytes) {
        // 前两个字节
        this.sid = bytes[0];
        this.cid = bytes[1];
        // 拿到 length 字段
        int len = TLVNode.decodeLength(bytes, 2);
        // Offset of the header TLVs: the two id bytes plus the width of the header length field.
        int headStart = TLVNode.lengthToBytes(len).length + 2;
        decodeHead(bytes, headStart, len);

        decodePayload(bytes, headStart + len);
    }

    public byte[] encode() {
        byte[] encodeNodes = TLVNode.encodeTlvNodes(tlvNodes);

        byte[] requestIdBytes = ByteBuffer.allocate(4).putInt(this.requestId).array();
        int sealTlvNodeLength = requestIdBytes.length;
        // Header length is 6 (type byte, length byte and four request-id bytes); the error TLV
        // lies outside it, so decode() finds it in the payload.
        byte[] lengthBytes = TLVNode.lengthToBytes(requestIdBytes.length + 1 + 1);

        // errorCode
        byte[] errorCodeBytes;
        if (this.errorCode == -1) {
            errorCodeBytes = new byte[0];
        } else {
            errorCodeBytes = new TLVNode(this.errorCode).encode();
            sealTlvNodeLength += errorCodeBytes.length;
        }

        // E.g. requestId 7 with no error and no nodes gives nine bytes: sid, cid, 06, 01, 04, 00
        // 00 00 07.
        ByteBuffer buffer =
                ByteBuffer.allocate(2 + lengthBytes.length + 1 + 1 + sealTlvNodeLength
                        + encodeNodes.length);
        buffer.put(sid);
        buffer.put(cid);
        buffer.put(lengthBytes);
        buffer.put(TYPE_REQUEST_ID);
        buffer.put((byte) LENGTH_REQUEST_ID);
        buffer.put(requestIdBytes);
        buffer.put(errorCodeBytes);

        buffer.put(encodeNodes);
        return buffer.array();
    }
}
