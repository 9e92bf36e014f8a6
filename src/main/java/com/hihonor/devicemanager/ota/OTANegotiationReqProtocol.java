/*
 * Builds the outbound request that opens OTA parameter negotiation, a TLV packet with service id
 * 3, command id 3 and no body nodes. parseRequest ignores its map and returns a fresh instance
 * carrying the next id from the shared TLVProtocol generator; translateToBytes then encodes that
 * id under the fixed header.
 */
package com.hihonor.devicemanager.ota;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.control.data.TLVPacket;
import com.hihonor.devicemanager.control.protocol.ReqProtocol;
import com.hihonor.devicemanager.control.protocol.TLVProtocol;
import com.hihonor.devicemanager.control.protocol.TLVReqProtocol;

import java.util.Collections;
import java.util.Map;

public class OTANegotiationReqProtocol extends TLVReqProtocol {
    private static final byte SID = 0x03;

    private static final byte CID = 0x03;

    private int requestId;

    public OTANegotiationReqProtocol() {
    }

    public OTANegotiationReqProtocol(int requestId) {
        this.requestId = requestId;
    }

    @Override
    public byte getCID() {
        return CID;
    }

    @Override
    @Nullable
    public ErrorCode getErrorCode() {
        return null;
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
        // Byte plus string concatenates in decimal, giving 3_3_Req; the response class yields
        // 3_3_Rsp for the same pair.
        return SID + "_" + CID + "_Req";
    }

    @Override
    public int obtainRequestId() {
        return requestId;
    }

    @Override
    public ReqProtocol parseRequest(Map<String, Object> map) {
        return new OTANegotiationReqProtocol(TLVProtocol.requestIdGenerator.incrementAndGet());
    }

    @Override
    public byte[] translateToBytes() {
        // With the no-argument constructor the request id stays 0 unless setRequestId is called
        // first.
        return new TLVPacket(SID, CID, requestId, Collections.emptyList()).encode();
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
