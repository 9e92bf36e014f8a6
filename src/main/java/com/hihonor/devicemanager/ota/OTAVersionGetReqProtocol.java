/*
 * Builds the version-query request sent to the device under service 3, command 1. parseRequest
 * turns a caller's parameter map into a new instance. translateToBytes encodes that instance's
 * single version-type byte as a TLV packet through the base class's parseData. The request id
 * stored on the instance travels in the packet header. SID and CID are fixed constants, the
 * setters for them and for the error code ignore their input, and getErrorCode returns null.
 */
package com.hihonor.devicemanager.ota;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.control.data.TLVNode;
import com.hihonor.devicemanager.control.data.TLVPacket;
import com.hihonor.devicemanager.control.protocol.ReqProtocol;
import com.hihonor.devicemanager.control.protocol.TLVProtocol;
import com.hihonor.devicemanager.control.protocol.TLVReqProtocol;
import com.hihonor.devicemanager.utils.DMLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OTAVersionGetReqProtocol extends TLVReqProtocol {

    private static final String TAG = "OTAVersionGetReqProtocol";

    private static final byte SID = 3;

    private static final byte CID = 1;

    private static final byte T_VERSION_TYPE = 1;

    public static final String VERSION_TYPE_KEY = "versionType";

    private byte versionType;

    private int requestId;

    public OTAVersionGetReqProtocol() {
    }

    public OTAVersionGetReqProtocol(byte versionType, int requestId) {
        this.versionType = versionType;
        this.requestId = requestId;
    }

    @Override
    public String obtainIdentifier() {
        // Built from the constants, so every instance reports "3_1_Req".
        return SID + "_" + CID + "_" + "Req";
    }

    @Override
    @Nullable
    public ErrorCode getErrorCode() {
        return null;
    }

    @Override
    public byte[] translateToBytes() {
        List<TLVNode> tlvNodes = new ArrayList<>();

        // The version type is a one-byte TLV value under tag 1, so the payload holds exactly one
        // node.
        byte[] versionTypeNode = {versionType};
        tlvNodes.add(new TLVNode(T_VERSION_TYPE, versionTypeNode));

        TLVPacket packet = new TLVPacket(SID, CID, requestId, tlvNodes);
        return parseData(packet);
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

    @Override
    @Nullable
    public ReqProtocol parseRequest(Map<String, Object> mapParams) {
        // A null map produces no request and leaves this instance untouched.
        if (mapParams == null) {
            return null;
        }

        requestId = TLVProtocol.requestIdGenerator.incrementAndGet();

        byte versionType;
        Object object = mapParams.get(VERSION_TYPE_KEY);
        // Only a boxed Byte passes this check, so a caller must store (byte) 1 rather than 1. An
        // Integer value fails instanceof, is logged, and yields null.
        if (object instanceof Byte) {
            versionType = (byte) object;
        } else {
            DMLog.e(TAG, "object is not byte.");
            return null;
        }

        // The returned object, not this instance, is the request to send, and it takes its own id
        // from the shared generator.
        return new OTAVersionGetReqProtocol(versionType, TLVProtocol.requestIdGenerator.incrementAndGet());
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
