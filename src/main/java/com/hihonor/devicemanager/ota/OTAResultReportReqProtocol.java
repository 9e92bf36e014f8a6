/*
 * Decodes a device report of an OTA outcome, TLV service id 3 and command id 8, into request id,
 * error code, OTA type and state. Only parse(byte[]) does work; parseRequest returns null and
 * translateToBytes an empty array, so the object is filled from received bytes or through the
 * setters.
 */
package com.hihonor.devicemanager.ota;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.control.data.TLVNode;
import com.hihonor.devicemanager.control.data.TLVPacket;
import com.hihonor.devicemanager.control.protocol.Protocol;
import com.hihonor.devicemanager.control.protocol.ReqProtocol;
import com.hihonor.devicemanager.control.protocol.TLVReqProtocol;

import java.util.List;
import java.util.Map;

public class OTAResultReportReqProtocol extends TLVReqProtocol {
    private static final String TAG = "OTAResultReportReqProtocol";

    private static final byte SID = 0x03;

    private static final byte CID = 0x08;

    /**
     * Node type 1 carries the OTA type and type 2 the state, each read as a single byte.
     */
    private static final byte T_OTA_TYPE = 1;

    private static final byte T_STATE = 2;

    private int requestId;

    private byte otaType;

    private byte state;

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

    public byte getOtaType() {
        return otaType;
    }

    @Override
    public int getRequestId() {
        return requestId;
    }

    @Override
    public byte getSID() {
        return SID;
    }

    public byte getState() {
        return state;
    }

    @Override
    public String obtainIdentifier() {
        // Yields 3_8_Req, the decimal ids joined by underscores.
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
        if (rspPacket.sid != SID || rspPacket.cid != CID) {
            // Null marks a packet for another service or command pair as not this message.
            return null;
        }
        this.requestId = rspPacket.requestId;
        // The status byte from the packet header is mapped through ErrorCode.getStatus,
        // independent of the body nodes.
        this.errorCode = ErrorCode.getStatus(rspPacket.errorCode);
        List<TLVNode> tlvNodeList = rspPacket.tlvNodes;
        for (TLVNode node : tlvNodeList) {
            // Null entries in the node list are skipped rather than dereferenced.
            if (node == null) {
                continue;
            }
            switch (node.type) {
                case T_OTA_TYPE:
                    // Only the first value byte is kept; if a type appears twice, the later node
                    // overwrites the earlier one.
                    this.otaType = node.value[0];
                    break;

                case T_STATE:
                    this.state = node.value[0];
                    break;

                default:
                    break;
            }
        }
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

    /**
     * setOtaType
     *
     * @param otaType otaType
     */
    public void setOtaType(byte otaType) {
        this.otaType = otaType;
    }

    @Override
    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    @Override
    public void setSID(byte sid) {
    }

    /**
     * setState
     *
     * @param state state
     */
    public void setState(byte state) {
        this.state = state;
    }
}
