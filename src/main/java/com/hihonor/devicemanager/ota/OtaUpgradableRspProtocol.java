/*
 * Decodes the device's reply to the upgrade announcement, matching service 3, command 2.
 * parse(byte[]) decodes the header through TLVPacket and returns null for any other service or
 * command. For a matching packet it records the request id and status on this instance and returns
 * it, without reading any TLV nodes. getErrorCode maps the stored status through
 * ErrorCode.getStatus.
 */
package com.hihonor.devicemanager.ota;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.control.data.TLVPacket;
import com.hihonor.devicemanager.control.protocol.Protocol;
import com.hihonor.devicemanager.control.protocol.TLVRspProtocol;

public class OtaUpgradableRspProtocol extends TLVRspProtocol {
    private static final byte SID = 3;

    private static final byte CID = 2;

    private int requestId;

    private int errorCode;

    public OtaUpgradableRspProtocol() {

    }

    @Override
    public String obtainIdentifier() {
        return SID + "_" + CID + "_" + "Rsp";
    }

    @Override
    public byte[] parse() {
        return new byte[0];
    }

    @Override
    @Nullable
    public Protocol parse(byte[] rspBytes) {

        TLVPacket tlvPacket = new TLVPacket();
        tlvPacket.decode(rspBytes);
        // A mismatched header yields null and leaves the previously stored request id and status
        // unchanged.
        if (tlvPacket.sid != SID || tlvPacket.cid != CID) {
            return null;
        }
        // Only the header is used, so the reply's meaning comes entirely from its request id and
        // status code.
        requestId = tlvPacket.requestId;
        errorCode = tlvPacket.errorCode;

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

    /**
     * The setter ignores its argument, so the status can only come from a parsed packet.
     */
    @Override
    public void setErrorCode(ErrorCode errorCode) {
    }

    @Override
    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }
}
