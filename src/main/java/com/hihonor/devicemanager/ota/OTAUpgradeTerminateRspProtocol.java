/*
 * Decodes the device's reply to an upgrade terminate request, TLV service id 3 and command id 6,
 * into its request id and header status. parse(byte[]) does the work; parse() returns an empty
 * array, so this class is not used for encoding.
 */
package com.hihonor.devicemanager.ota;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.control.data.TLVPacket;
import com.hihonor.devicemanager.control.protocol.Protocol;
import com.hihonor.devicemanager.control.protocol.TLVRspProtocol;

public class OTAUpgradeTerminateRspProtocol extends TLVRspProtocol {
    private static final byte SID = 0x03;

    private static final byte CID = 0x06;

    /**
     * Copied from the decoded packet header, or set through setRequestId.
     */
    private int requestId;

    private ErrorCode errorCode;

    @Override
    public byte[] parse() {
        return new byte[0];
    }

    @Override
    @Nullable
    public Protocol parse(byte[] rspBytes) {
        TLVPacket rspPacket = new TLVPacket();
        rspPacket.decode(rspBytes);
        // A packet for any other service or command pair yields null and leaves the fields as they
        // were.
        if (rspPacket.sid != SID || rspPacket.cid != CID) {
            return null;
        }
        this.requestId = rspPacket.requestId;
        // errorCode is assigned only here; the overriding setErrorCode leaves it unchanged.
        this.errorCode = ErrorCode.getStatus(rspPacket.errorCode);
        return this;
    }

    @Override
    public byte getCID() {
        return CID;
    }

    @Override
    public ErrorCode getErrorCode() {
        return errorCode;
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
    public String obtainIdentifier() {
        return SID + "_" + CID + "_Req";
    }

    @Override
    public int obtainRequestId() {
        return requestId;
    }

    @Override
    public void setCID(byte cid) {
    }

    @Override
    public void setErrorCode(ErrorCode errorCode) {
    }

    @Override
    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    @Override
    public void setSID(byte sid) {
    }
}
