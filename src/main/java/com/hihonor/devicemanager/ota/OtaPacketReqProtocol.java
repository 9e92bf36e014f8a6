/*
 * Builds the request that carries one chunk of an OTA image to the device under service 3, command
 * 4. parseRequest takes an OTAPacket from the caller's map under OTA_PACKAGE_KEY and wraps it in a
 * new instance with a fresh id from the shared generator. translateToBytes encodes three TLVs from
 * that packet: the last-packet flag (tag 1), the offset (tag 2) and the chunk bytes (tag 3). It
 * then encodes the TLVPacket through TLVPacket.encode(). Without an OTAPacket, translateToBytes
 * returns an empty array instead of a packet.
 */
package com.hihonor.devicemanager.ota;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.control.data.TLVNode;
import com.hihonor.devicemanager.control.data.TLVPacket;
import com.hihonor.devicemanager.control.protocol.ReqProtocol;
import com.hihonor.devicemanager.control.protocol.TLVProtocol;
import com.hihonor.devicemanager.control.protocol.TLVReqProtocol;
import com.hihonor.devicemanager.ota.entity.OTAPacket;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OtaPacketReqProtocol extends TLVReqProtocol {

    private static final byte SID = 3;

    private static final byte CID = 4;

    public static final String OTA_PACKAGE_KEY = "ota_package_key";

    private static final byte T_IS_LAST_PACKAGE = 1;

    private static final byte T_PACKAGE_DATA = 3;

    private static final byte T_OFFSET = 2;

    private int requestId;

    private OTAPacket otaPacket;

    public OtaPacketReqProtocol() {
    }

    public OtaPacketReqProtocol(int requestId, OTAPacket otaPacket) {
        this.requestId = requestId;
        this.otaPacket = otaPacket;
    }

    @Override
    public String obtainIdentifier() {
        return SID + "_" + CID + "_" + "Req";
    }

    @Override
    @Nullable
    public ErrorCode getErrorCode() {
        return null;
    }

    public void setOtaPacket(OTAPacket otaPacket) {
        this.otaPacket = otaPacket;
    }

    public OTAPacket getOtaPacket() {
        return otaPacket;
    }

    @Override
    public byte[] translateToBytes() {
        // Reached, for example, by an instance built with the no-argument constructor when
        // setOtaPacket was never called.
        if (this.otaPacket == null) {
            return new byte[0];
        }

        List<TLVNode> tlvNodes = new ArrayList<>();

        // 是否是最后一包
        byte[] isLastPacketNode = {(byte) (otaPacket.isLastPacket() ? 1 : 0)};
        // The flag is one byte: 1 for the final chunk, 0 otherwise.
        tlvNodes.add(new TLVNode(T_IS_LAST_PACKAGE, isLastPacketNode));

        // 偏移量
        byte[] offsetNode = ByteBuffer.allocate(4).putInt(otaPacket.getOffset()).array();
        // ByteBuffer writes big-endian by default, so an offset of 4096 becomes the bytes 00 00 10
        // 00.
        tlvNodes.add(new TLVNode(T_OFFSET, offsetNode));

        // 包数据
        byte[] myData = otaPacket.getPacket();
        // The chunk bytes are added exactly as the OTAPacket returns them.
        tlvNodes.add(new TLVNode(T_PACKAGE_DATA, myData));

        TLVPacket tlvPacket = new TLVPacket(SID, CID, requestId, tlvNodes);
        // The packet is encoded here directly, whereas the sibling request classes pass theirs to
        // parseData.
        return tlvPacket.encode();
    }

    @Override
    public void setErrorCode(ErrorCode errorCode) {
        // do nothing
    }

    @Override
    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    @Override
    public int getRequestId() {
        return requestId;
    }

    @Override
    public int obtainRequestId() {
        return requestId;
    }

    @Override
    public byte getCID() {
        return CID;
    }

    @Override
    public byte getSID() {
        return SID;
    }

    public static byte[] intToBytes(int value) {
        // Same four-byte big-endian layout as the offset field, so intToBytes(1) gives 00 00 00
        // 01.
        return ByteBuffer.allocate(4).putInt(value).array();
    }

    @Override
    @Nullable
    public ReqProtocol parseRequest(Map<String, Object> mapParams) {
        // The value under OTA_PACKAGE_KEY is cast directly, so a value of another type throws
        // ClassCastException. A missing key yields null, and so does this method.
        OTAPacket packet = (OTAPacket) mapParams.get(OTA_PACKAGE_KEY);
        if (packet == null) {
            return null;
        }
        // Each chunk request gets a fresh id from the shared generator, so every chunk can be
        // matched to its own reply.
        return new OtaPacketReqProtocol(TLVProtocol.requestIdGenerator.incrementAndGet(), packet);
    }

    @Override
    public void setSID(byte sid) {
        // do nothing
    }

    @Override
    public void setCID(byte cid) {
        // do nothing
    }
}
