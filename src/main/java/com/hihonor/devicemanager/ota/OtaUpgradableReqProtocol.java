/*
 * Builds the request that announces an upcoming OTA upgrade to the device under service 3, command
 * 2. The image is described by four TLVs taken from an OTAPacket: component type, total size,
 * target version and SHA-256 string. parseRequest creates a new instance from the caller's map
 * with a fresh id from the shared generator. translateToBytes encodes the TLVs and hands the
 * TLVPacket to the base class's parseData. When no OTAPacket is present, a packet is still built,
 * but its TLV list is empty.
 */
package com.hihonor.devicemanager.ota;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.control.data.TLVNode;
import com.hihonor.devicemanager.control.data.TLVPacket;
import com.hihonor.devicemanager.control.protocol.ReqProtocol;
import com.hihonor.devicemanager.control.protocol.TLVProtocol;
import com.hihonor.devicemanager.control.protocol.TLVReqProtocol;
import com.hihonor.devicemanager.ota.entity.OTAPacket;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OtaUpgradableReqProtocol extends TLVReqProtocol {
    private static final String TAG = "OtaUpgradableReqProtocol";
    private static final byte SID = 3;
    private static final byte CID = 2;
    private static final byte T_COMPONENT_TYPE = 1;
    private static final byte T_OTA_FILE_SIZE = 2;
    private static final byte T_TARGET_VERSION = 3;
    private static final byte T_SHA256 = 4;

    public static final String UPGRADABLE_KEY = "upgradable_key";

    private int requestId;

    private OTAPacket otaUpgradeInfo;

    public OtaUpgradableReqProtocol() {
        // Empty constructor
    }

    public OtaUpgradableReqProtocol(int requestId, OTAPacket packet) {
        this.requestId = requestId;
        this.otaUpgradeInfo = packet;
    }

    @Override
    public String obtainIdentifier() {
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
        // With no upgrade info, only the header (service, command and request id) is encoded.
        if (otaUpgradeInfo != null) {
            // componentType
            byte currentType = otaUpgradeInfo.getComponentType();
            // The component type is a single-byte TLV value.
            byte[] componentTypeNode = {currentType};
            tlvNodes.add(new TLVNode(T_COMPONENT_TYPE, componentTypeNode));

            // 升级包大小
            byte[] sizeNode = ByteBuffer.allocate(4).putInt(otaUpgradeInfo.getSize()).array();
            tlvNodes.add(new TLVNode(T_OTA_FILE_SIZE, sizeNode));

            // 目标版本号
            byte[] versionNode = otaUpgradeInfo.getVersionName().getBytes();
            tlvNodes.add(new TLVNode(T_TARGET_VERSION, versionNode));

            // sha256值
            byte[] sha256Node = otaUpgradeInfo.getSha256().getBytes();
            tlvNodes.add(new TLVNode(T_SHA256, sha256Node));
        }

        TLVPacket packet = new TLVPacket(SID, CID, requestId, tlvNodes);
        return parseData(packet);
    }

    @Override
    public void setErrorCode(ErrorCode errorCode) {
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
        if (mapParams == null) {
            return null;
        }
        // The value under UPGRADABLE_KEY is cast without a type check. A missing key gives an
        // instance with null info, whose packet then carries no TLVs. A value of another type
        // throws ClassCastException.
        return new OtaUpgradableReqProtocol(TLVProtocol.requestIdGenerator.incrementAndGet(),
            (OTAPacket) mapParams.get(UPGRADABLE_KEY));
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
