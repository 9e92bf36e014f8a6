/*
 * Decodes the device's reply to the version query, matching service 3, command 1. parse(byte[])
 * has TLVPacket decode the raw bytes and rejects packets whose service or command differ. For a
 * matching packet it copies the header's request id and status into this instance, along with any
 * firmware (tag 2) or MCU (tag 3) version values. Callers then read the raw version bytes through
 * the getters or obtainVersion. getErrorCode converts the stored int status through
 * ErrorCode.getStatus on each call. The same object is filled and returned, so a version tag
 * missing from a later packet leaves the field holding its earlier value.
 */
package com.hihonor.devicemanager.ota;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.control.data.TLVNode;
import com.hihonor.devicemanager.control.data.TLVPacket;
import com.hihonor.devicemanager.control.protocol.Protocol;
import com.hihonor.devicemanager.control.protocol.TLVRspProtocol;

import java.util.List;

public class OTAVersionGetRspProtocol extends TLVRspProtocol {
    private static final byte SID = 3;

    private static final byte CID = 1;

    /**
     * 设备版本号
     */
    public static final byte T_FIRMWARE_VERSION = 2;

    /**
     * Mcu版本号
     */
    public static final byte T_MCU_VERSION = 3;

    /**
     * Raw value bytes of tag 2, still null until a parsed packet carries that tag or the setter is
     * called.
     */
    private byte[] firmwareVersion;

    private byte[] mcuVersion;

    private int requestId;

    private int errorCode;

    public OTAVersionGetRspProtocol() {
    }

    @Override
    public String obtainIdentifier() {
        return SID + "_" + CID + "_" + "Rsq";
    }

    @Override
    public byte[] parse() {
        return new byte[0];
    }

    @Override
    @Nullable
    public Protocol parse(byte[] rspData) {
        TLVPacket tlvPacket = new TLVPacket();
        tlvPacket.decode(rspData);
        // A packet for any other service or command yields null, and this object's fields are left
        // as they were.
        if (tlvPacket.sid != SID || tlvPacket.cid != CID) {
            return null;
        }
        requestId = tlvPacket.requestId;
        errorCode = tlvPacket.errorCode;
        List<TLVNode> tlvNodes = tlvPacket.tlvNodes;
        // With no nodes, only the request id and status are refreshed, and the result still counts
        // as parsed.
        if (tlvNodes == null) {
            return this;
        }
        for (TLVNode tlvNode : tlvNodes) {
            // When a tag repeats, the later node wins because each match overwrites the field.
            switch (tlvNode.type) {
                case T_FIRMWARE_VERSION:
                    firmwareVersion = tlvNode.value;
                    break;
                case T_MCU_VERSION:
                    mcuVersion = tlvNode.value;
                    break;
                // Tags other than 2 and 3 are skipped rather than failing the parse.
                default:
                    break;
            }
        }

        return this;
    }

    @Override
    public byte getCID() {
        return CID;
    }

    @Override
    public ErrorCode getErrorCode() {
        return ErrorCode.getStatus(errorCode);
    }

    @Override
    public int getRequestId() {
        return requestId;
    }

    @Override
    public byte getSID() {
        return SID;
    }

    @Override
    public int obtainRequestId() {
        return requestId;
    }

    @Override
    public void setErrorCode(ErrorCode errorCode) {
        // A null ErrorCode is ignored, so the previously stored status stays in effect.
        if (errorCode != null) {
            this.errorCode = errorCode.getErrorCode();
        }
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public byte[] getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(byte[] firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public byte[] getMcuVersion() {
        return mcuVersion;
    }

    public void setMcuVersion(byte[] mcuVersion) {
        this.mcuVersion = mcuVersion;
    }

    @Nullable
    public byte[] obtainVersion(byte type) {
        // The tags match the TLV types. obtainVersion(2) gives the firmware bytes,
        // obtainVersion(3) the MCU bytes, and any other value such as 1 gives null.
        switch (type) {
            case T_FIRMWARE_VERSION:
                return getFirmwareVersion();
            case T_MCU_VERSION:
                return getMcuVersion();
            default:
                return null;
        }
    }
}
