/*
 * Base for TLV request messages: it packs and unpacks TLVPacket objects and holds the product ID,
 * while service ID, command ID, request ID and the byte form come from subclasses. parse and the
 * data accessors do nothing here, so a subclass that needs them overrides them.
 */
package com.hihonor.devicemanager.control.protocol;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.devicemanager.control.data.TLVPacket;

import java.util.Objects;

/**
 * TLV（Tag-Length-Value）的请求协议抽象类
 */
public abstract class TLVReqProtocol implements ReqProtocol, TLVProtocol {
    /**
     * Starts as an empty string rather than null, is volatile so a value set on one thread is seen
     * on another, and is kept out of JSON.
     */
    @JSONField(serialize = false)
    private volatile String prodId = "";

    @Override
    public boolean equals(@Nullable Object object) {
        Protocol otherProtocol = (Protocol) object;
        if (otherProtocol == null) {
            return false;
        }
        return (Objects.equals(obtainIdentifier(), otherProtocol.obtainIdentifier()));
    }

    @Override
    public TLVPacket parseData(byte[] rawData) {
        TLVPacket tlvPacket = new TLVPacket();
        tlvPacket.decode(rawData);
        return tlvPacket;
    }

    @Override
    public byte[] parseData(TLVPacket packet) {
        return packet.encode();
    }

    @Nullable
    @Override
    public Protocol parse(byte[] data) {
        return null;
    }

    @Nullable
    @Override
    public Object getData() {
        return null;
    }

    @Override
    public void setData(Object data) {
    }

    @Override
    public String getProductId() {
        return prodId;
    }

    @Override
    public void setProductId(String prodId) {
        this.prodId = prodId;
    }
}
