/*
 * Decodes an upgrade exception report, TLV service id 3 and command id 7, keeping only the request
 * id and the header status. Body nodes are not read, and the outbound hooks return null or an
 * empty array, so the object is filled from received bytes by parse(byte[]) and then queried
 * through getErrorCode and getRequestId.
 */
package com.hihonor.devicemanager.ota;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.control.data.TLVPacket;
import com.hihonor.devicemanager.control.protocol.Protocol;
import com.hihonor.devicemanager.control.protocol.ReqProtocol;
import com.hihonor.devicemanager.control.protocol.TLVReqProtocol;

import java.util.Map;

public class OTAUpgradeExpReportReqProtocol extends TLVReqProtocol {
    private static final byte SID = 0x03;

    private static final byte CID = 0x07;

    private int requestId;

    /**
     * Set only by parse(byte[]); the overriding setErrorCode leaves it unchanged.
     */
    private ErrorCode errorCode;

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
    @Nullable
    public Protocol parse(byte[] rspBytes) {
        TLVPacket rspPacket = new TLVPacket();
        rspPacket.decode(rspBytes);
        // Any other service or command pair returns null without touching the fields.
        if (rspPacket.sid != SID || rspPacket.cid != CID) {
            return null;
        }
        this.requestId = rspPacket.requestId;
        // The status comes from the packet header byte via ErrorCode.getStatus; any TLV body nodes
        // are ignored.
        this.errorCode = ErrorCode.getStatus(rspPacket.errorCode);
        return this;
    }

    @Override
    @Nullable
    public ReqProtocol parseRequest(Map<String, Object> map) {
        return null;
    }

    @Override
    public byte[] translateToBytes() {
        return new byte[0];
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
