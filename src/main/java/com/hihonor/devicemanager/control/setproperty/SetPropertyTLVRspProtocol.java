/*
 * Reads the binary TLV response to a property write. parse decodes the bytes into a TLVPacket and
 * accepts it only when its service ID and command ID both equal 0x02. It then copies the packet's
 * request ID and error code into this instance and returns it; any other packet gives null.
 * Callers then read getRequestId or obtainRequestId, and getErrorCode, which maps the stored int
 * through ErrorCode.getStatus.
 */
package com.hihonor.devicemanager.control.setproperty;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.control.data.TLVPacket;
import com.hihonor.devicemanager.control.protocol.Protocol;
import com.hihonor.devicemanager.control.protocol.TLVRspProtocol;

import java.util.Objects;

/**
 * 定义设置属性响应的TLV格式通信协议内容
 */
public class SetPropertyTLVRspProtocol extends TLVRspProtocol {
    /**
     * 构造函数
     */
    public SetPropertyTLVRspProtocol() {
        super();
    }

    private static final byte SID = 0x02; // 0x02是属性服务协议sid, 固定即可

    private static final byte CID = 0x02; // 设置属性写命令

    private int requestId;

    private int errorCode;

    @Nullable
    @Override
    public TLVPacket parseData(byte[] data) {
        return null;
    }

    @Override
    public byte[] parseData(TLVPacket packet) {
        return new byte[0];
    }

    @Override
    public byte[] parse() {
        return new byte[0];
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // o must be a Protocol or null. Equality depends only on obtainIdentifier, the constant
        // "2_2_Rsp", so this instance equals any Protocol that reports that identifier.
        Protocol that = (Protocol) o;
        if (that == null) return false;
        return Objects.equals(obtainIdentifier(), that.obtainIdentifier());
    }

    @Override
    public byte getCID() {
        return 2;
    }

    @Override
    public Object getData() {
        return null;
    }

    @Override
    public ErrorCode getErrorCode() {
        return ErrorCode.getStatus(errorCode);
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
        return "2_2_Rsp";
    }

    @Override
    public int obtainRequestId() {
        return requestId;
    }

    @Override
    public void setCID(byte cID) {

    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void setErrorCode(ErrorCode errorCode) {

    }

    @Override
    public void setRequestId(int requestId) {

    }

    @Override
    public void setSID(byte sID) {

    }

 @Override
 public @Nullable Protocol parse(byte[] data) {
  TLVPacket tlv = new TLVPacket();
  tlv.decode(data);
  // A packet for another service or command gives null and leaves this instance's fields
  // unchanged.
  if (tlv.sid == SID && tlv.cid == CID) {
   this.requestId = tlv.requestId;
   // parse fills in and returns this same object, so a second parse call overwrites the values
   // from the first.
   this.errorCode = tlv.errorCode;
   return this;
  }
  return null;
 }
}
