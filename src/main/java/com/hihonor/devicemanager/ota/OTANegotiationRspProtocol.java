/*
 * Decodes the device's answer to OTA negotiation into an OTANegotiationResult. parse(byte[])
 * decodes the TLV packet, rejects any other service or command pair with null, stores the request
 * id and maps each known node type to one result field through bytesToInt; callers then read the
 * values with getNegotiationResult. Each successful parse replaces the result held from the
 * previous one.
 */
package com.hihonor.devicemanager.ota;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.control.data.TLVNode;
import com.hihonor.devicemanager.control.data.TLVPacket;
import com.hihonor.devicemanager.control.protocol.Protocol;
import com.hihonor.devicemanager.control.protocol.TLVRspProtocol;
import com.hihonor.devicemanager.ota.entity.OTANegotiationResult;
import com.hihonor.devicemanager.utils.DMLog;

import java.util.List;

public class OTANegotiationRspProtocol extends TLVRspProtocol {
    private static final String TAG = "OtaNegotiationRspProtocol";

    private static final byte SID = 0x03;

    private static final byte CID = 0x03;

    /**
     * Node types 1 to 5 select the result field a TLV value is written to; other types are
     * skipped.
     */
    private static final byte T_VERIFY_WAITING_TIME = 1;

    private static final byte T_REBOOT_WAITING_TIME = 2;

    private static final byte T_SENDING_INTERVAL = 3;

    private static final byte T_SENDING_TYPE = 4;

    private static final byte T_PACKAGE_SIZE = 5;

    private int requestId;

    private OTANegotiationResult result;

    /**
     * Reads up to four bytes as a big-endian sequence, e.g. {0x01, 0x2C} gives 0x2C + (0x01 << 8)
     * = 300. Null, empty or longer than four bytes gives 0, and four bytes with the top bit set
     * come out negative, e.g. four 0xFF bytes give -1.
     */
    public static int bytesToInt(byte[] src) {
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

    @Override
    @Nullable
    public ErrorCode getErrorCode() {
        return null;
    }

    /**
     * getNegotiationResult
     *
     * @return OTANegotiationResult
     */
    public OTANegotiationResult getNegotiationResult() {
        return result;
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
        return SID + "_" + CID + "_Rsp";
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
            return null;
        }
        this.requestId = rspPacket.requestId;
        // A new result is created before the empty check, so a packet with no nodes still yields a
        // non-null result with default values.
        result = new OTANegotiationResult();
        List<TLVNode> tlvNodeList = rspPacket.tlvNodes;
        if (tlvNodeList == null || tlvNodeList.isEmpty()) {
            return this;
        }
        try {
            for (TLVNode node : tlvNodeList) {
                switch (node.type) {
                    case T_VERIFY_WAITING_TIME:
                        result.setVerifyWaitingTime(bytesToInt(node.value));
                        break;

                    case T_REBOOT_WAITING_TIME:
                        result.setRebootWaitingTime(bytesToInt(node.value));
                        break;

                    case T_SENDING_INTERVAL:
                        result.setSendingInterval(bytesToInt(node.value));
                        break;

                    case T_SENDING_TYPE:
                        result.setSendingType(bytesToInt(node.value));
                        break;

                    case T_PACKAGE_SIZE:
                        result.setPackageSize(bytesToInt(node.value));
                        break;

                    default:
                        break;
                }
            }
        } catch (RuntimeException e) {
            // Fields assigned before the exception stay in the result, and this object is still
            // returned, so a partial parse counts as success.
            DMLog.e(TAG, "illegal bytes, parse result failed: " + e.getMessage());
        }
        return this;
    }

    @Override
    public byte[] parse() {
        // Outbound encoding does not apply to this response; an empty array is returned.
        return new byte[0];
    }

    @Override
    public void setErrorCode(ErrorCode errorCode) {
    }

    @Override
    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }
}
