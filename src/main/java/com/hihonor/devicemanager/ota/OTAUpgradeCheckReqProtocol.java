/*
 * Decodes the upgrade-check message, TLV service id 3 and command id 5, extracting its request id
 * and an integer check result. parse(byte[]) fills this object from received bytes; the outbound
 * hooks return null or an empty array, and OTAUpgradeCheckRspProtocol builds the reply under the
 * same ids.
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

public class OTAUpgradeCheckReqProtocol extends TLVReqProtocol {
    private static final byte SID = 0x03;
    private static final byte CID = 0x05;
    private int requestId;
    /**
     * Decoded from the first TLV node, or set directly through setCheckResult.
     */
    private int checkResult;

    /**
     * bytesToInt
     *
     * @param src byte[]
     * @return int
     */
    public static int bytesToInt(byte[] src) {
        // Same big-endian decoding as in the negotiation response: {0x00, 0x00, 0x01, 0x00} gives
        // 256, while null, empty or more than four bytes give 0.
        if (src == null) {
            return 0;
        }
        int length = src.length;
        if (length > 4) {
            return 0;
        }
        int result = 0;
        for (int i = 0; i < length; i++) {
            result += (src[length - i - 1] & 0xff) << (i * 8);
        }
        return result;
    }

    @Override
    public byte getCID() {
        return CID;
    }

    public int getCheckResult() {
        return checkResult;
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
        // Yields 3_5_Req.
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
        // Only a matching service and command pair updates the fields; any other pair returns null
        // and leaves them unchanged.
        if (rspPacket.sid == SID && rspPacket.cid == CID) {
            this.requestId = rspPacket.requestId;
            List<TLVNode> tlvNodeList = rspPacket.tlvNodes;
            // Only the first node is read, whatever its type; with no nodes checkResult keeps its
            // prior value, 0 on a new object.
            if (!tlvNodeList.isEmpty()) {
                this.checkResult = bytesToInt(tlvNodeList.get(0).value);
            }
        } else {
            return null;
        }
        return this;
    }

    @Override
    @Nullable
    public ReqProtocol parseRequest(Map<String, Object> map) {
        // This class does not build requests from a map.
        return null;
    }

    @Override
    public byte[] translateToBytes() {
        return new byte[0];
    }

    @Override
    public void setCID(byte cid) {
    }

    /**
     * setCheckResult
     *
     * @param checkResult checkResult
     */
    public void setCheckResult(int checkResult) {
        this.checkResult = checkResult;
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
