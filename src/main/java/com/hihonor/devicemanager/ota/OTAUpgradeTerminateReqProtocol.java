/*
 * Builds the outbound request that stops an OTA upgrade, TLV service id 3 and command id 6 with an
 * empty body. parseRequest ignores the map and returns a new instance with the next id from the
 * shared TLVProtocol generator, which translateToBytes then encodes;
 * OTAUpgradeTerminateRspProtocol decodes the reply for the same ids.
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

public class OTAUpgradeTerminateReqProtocol extends TLVReqProtocol {
    private static final byte SID = 0x03;

    private static final byte CID = 0x06;

    private int requestId;

    public OTAUpgradeTerminateReqProtocol() {
    }

    public OTAUpgradeTerminateReqProtocol(int requestId) {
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
        return SID + "_" + CID + "_Req";
    }

    @Override
    public int obtainRequestId() {
        return requestId;
    }

    @Override
    public ReqProtocol parseRequest(Map<String, Object> map) {
        // Each call advances the shared generator, and the map argument has no effect on the
        // result.
        return new OTAUpgradeTerminateReqProtocol(TLVProtocol.requestIdGenerator.incrementAndGet());
    }

    @Override
    public byte[] translateToBytes() {
        // A default-constructed instance encodes request id 0 unless setRequestId runs first.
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
