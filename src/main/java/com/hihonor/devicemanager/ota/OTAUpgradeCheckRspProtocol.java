/*
 * Builds the outbound reply to an upgrade check, TLV service id 3 and command id 5, carrying one
 * node with the error code. Callers supply the request id and error code through the two-argument
 * constructor or the setters, then call parse() to get the bytes; parse(byte[]) returns null, so
 * this class does no decoding.
 */
package com.hihonor.devicemanager.ota;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.control.data.TLVNode;
import com.hihonor.devicemanager.control.data.TLVPacket;
import com.hihonor.devicemanager.control.protocol.Protocol;
import com.hihonor.devicemanager.control.protocol.TLVRspProtocol;

import java.util.Collections;

public class OTAUpgradeCheckRspProtocol extends TLVRspProtocol {

    private static final byte SID = 0x03;

    private static final byte CID = 0x05;

    private int requestId;

    private ErrorCode errorCode;

    public OTAUpgradeCheckRspProtocol() {
    }

    public OTAUpgradeCheckRspProtocol(ErrorCode errorCode, int requestId) {
        this.errorCode = errorCode;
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
        return SID + "_" + CID + "_Rsq";
    }

    @Override
    public int obtainRequestId() {
        return requestId;
    }

    @Override
    public byte[] parse() {
        // errorCode must be set first: with the no-argument constructor and no setErrorCode call
        // it is null and this line throws NullPointerException.
        return new TLVPacket(SID, CID, requestId, Collections.singletonList(new TLVNode(this.errorCode.getErrorCode())))
                .encode();
    }

    @Override
    @Nullable
    public Protocol parse(byte[] rspBytes) {
        return null;
    }

    @Override
    public void setErrorCode(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }
}
