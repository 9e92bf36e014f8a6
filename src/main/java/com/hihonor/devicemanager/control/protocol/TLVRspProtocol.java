/*
 * Base for TLV response messages that holds the product ID and supplies inert defaults. The
 * setters for service ID, command ID and data do nothing, and the two parseData methods return
 * null and an empty array. A subclass such as ReportEventProtocol therefore returns fixed IDs from
 * getSID and getCID and does its own decoding in parse.
 */
package com.hihonor.devicemanager.control.protocol;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.devicemanager.control.data.TLVPacket;

import java.util.Objects;

/**
 * TLV（Tag-Length-Value）的响应协议抽象类
 */
public abstract class TLVRspProtocol implements RspProtocol, TLVProtocol {
    /**
     * Null until setProductId is called; excluded from JSON output.
     */
    @JSONField(serialize = false)
    private String prodId;


    @Override
    public boolean equals(@Nullable Object object) {
        Protocol otherProtocol = (Protocol) object;
        if (otherProtocol == null) {
            return false;
        }
        return (Objects.equals(obtainIdentifier(), otherProtocol.obtainIdentifier()));
    }

    @Override
    public void setSID(byte sid) {
    }

    @Override
    public void setCID(byte cid) {
    }

    @Nullable
    @Override
    public Object getData() {
        return null;
    }

    @Override
    public void setData(Object data) {
    }

    @Nullable
    @Override
    public TLVPacket parseData(byte[] rawData) {
        return null;
    }

    @Override
    public byte[] parseData(TLVPacket packet) {
        return new byte[0];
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
