/*
 * Decodes a binary TLV property read response with service ID 2 and command ID 1. parse(byte[])
 * fills a TLVPacket from the bytes and rejects packets with another service or command ID. It then
 * uses TLVServiceConverter with the inherited product ID to turn the packet's nodes into a
 * service-to-Property-list map, storing that map with the packet's request ID and error code on
 * this same instance. The encoding methods yield zero-length arrays, and the interface setters
 * ignore their arguments.
 */
package com.hihonor.devicemanager.control.getproperty;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.control.data.TLVPacket;
import com.hihonor.devicemanager.control.data.TLVServiceConverter;
import com.hihonor.devicemanager.control.protocol.Protocol;
import com.hihonor.devicemanager.control.protocol.TLVRspProtocol;
import com.hihonor.devicemanager.device.DeviceProductModelGetter;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The TLV format of the response protocol
 *
 */
public class GetPropertyTLVRspProtocol extends TLVRspProtocol {

    /**
     * 服务ID
     */
    private static final byte SID = 2;

    /**
     * 命令ID
     */
    private static final byte CID = 1;

    private final TLVServiceConverter converter =
            new TLVServiceConverter(DeviceProductModelGetter.getInstance());

    private int requestId;

    /**
     * Raw numeric code from the packet; getErrorCode maps it through ErrorCode.getStatus on every
     * call.
     */
    private int errorCode;

    private Map<String, List<Property>> svcIdToPropertyMap;

    /**
     * Starting point for parsing: requestId and errorCode stay 0 and the map null until parse
     * succeeds.
     */
    public GetPropertyTLVRspProtocol() {
    }

    @Nullable
    @Override
    public TLVPacket parseData(byte[] data) {
        return null;
    }

    @Override
    public byte[] parseData(TLVPacket tlvPacket) {
        return new byte[0];
    }

    /**
     * 构造函数
     *
     * @param requestId requestId
     * @param errorCode errorCode
     * @param svcIdToPropertyMap svcIdToPropertyMap
     */
    public GetPropertyTLVRspProtocol(int requestId, int errorCode,
            Map<String, List<Property>> svcIdToPropertyMap) {
        this.requestId = requestId;
        this.errorCode = errorCode;
        this.svcIdToPropertyMap = svcIdToPropertyMap;
    }

    @Override
    public byte[] parse() {
        return new byte[0];
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        Protocol protocol = (Protocol) obj;
        if (protocol == null) {
            return false;
        }

        // Only identifiers are compared, so any two response instances are equal whatever they
        // hold.
        return Objects.equals(obtainIdentifier(), protocol.obtainIdentifier());
    }

    @Override
    @Nullable
    public Protocol parse(byte[] data) {
        TLVPacket receivePacket = new TLVPacket();
        receivePacket.decode(data);
        // A packet with any other service or command ID returns null and leaves this object's
        // fields unchanged.
        if (receivePacket.sid != SID || receivePacket.cid != CID) {
            return null;
        }

        // The inherited product ID is passed so the converter, built on the product-model getter,
        // works against that product's model.
        Map<String, List<Property>> svcIdToPropertyMap = converter.convertProperty(getProductId(),receivePacket.tlvNodes);
        // Parsing overwrites this object's fields and returns the object itself, so one instance
        // holds only the most recently parsed response rather than a fresh copy per call.
        this.requestId = receivePacket.requestId;
        this.errorCode = receivePacket.errorCode;
        this.svcIdToPropertyMap = svcIdToPropertyMap;

        return this;
    }

    /**
     * 设置Rsp消息id
     *
     * @param requestId int类型
     */
    @Override
    public void setRequestId(int requestId) {
        // do nothing
    }

    /**
     * 获取Rsp消息id
     *
     * @return int Rsp消息id
     */
    @Override
    public int getRequestId() {
        // Always 0; the packet's request ID is read through obtainRequestId.
        return 0;
    }

    /**
     * 设置服务id
     *
     * @param sId byte类型
     */
    @Override
    public void setSID(byte sId) {
        // do nothing
    }

    /**
     * 获取服务id
     *
     * @return byte 服务id
     */
    @Override
    public byte getSID() {
        return SID;
    }

    /**
     * 设置命令id
     *
     * @param cId byte类型
     */
    @Override
    public void setCID(byte cId) {
        // do nothing
    }

    /**
     * 获取命令id
     *
     * @return byte 命令id
     */
    @Override
    public byte getCID() {
        return CID;
    }

    /**
     * 获取错误码
     *
     * @return ErrorCode 错误码
     */
    @Override
    public ErrorCode getErrorCode() {
        return ErrorCode.getStatus(errorCode);
    }

    /**
     * 设置错误码
     *
     * @param errorCode ErrorCode类型
     */
    @Override
    public void setErrorCode(ErrorCode errorCode) {
        // do nothing
    }

    /**
     * 设置数据
     *
     * @param data Object
     */
    @Override
    public void setData(Object data) {
        // do nothing
    }

    /**
     * 获取数据
     *
     * @return Object
     */
    @Override
    @Nullable
    public Object getData() {
        return null;
    }

    /**
     * 获取服务Id属性Map映射
     *
     * @return Map<String, List < Property>>  服务id Property映射
     */
    @Nullable
    public Map<String, List<Property>> obtainSvcIdProperties() {
        return svcIdToPropertyMap;
    }

    @Override
    public String obtainIdentifier() {
        // Pairs with 2_1_Req on the request class, built from SID 2 and CID 1.
        return "2_1_Rsp";
    }

    @Override
    public int obtainRequestId() {
        return this.requestId;
    }
}
