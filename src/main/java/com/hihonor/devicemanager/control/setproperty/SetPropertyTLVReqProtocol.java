/*
 * Builds the binary TLV request that writes properties, addressed with service ID 0x02 and command
 * ID 0x02. parseRequest creates an instance from a service-ID-to-property map, taking its request
 * ID from TLVProtocol's shared generator. translateToBytes then turns that map into TLV nodes,
 * using the product model chosen by getProductId(), and encodes them into one packet with the SID,
 * CID and request ID. The two parseData overloads are plain TLVPacket decode and encode helpers.
 */
package com.hihonor.devicemanager.control.setproperty;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.control.data.TLVNode;
import com.hihonor.devicemanager.control.data.TLVPacket;
import com.hihonor.devicemanager.control.data.TLVServiceConverter;
import com.hihonor.devicemanager.control.protocol.Protocol;
import com.hihonor.devicemanager.control.protocol.ReqProtocol;
import com.hihonor.devicemanager.control.protocol.TLVProtocol;
import com.hihonor.devicemanager.control.protocol.TLVReqProtocol;
import com.hihonor.devicemanager.device.DeviceProductModelGetter;
import com.hihonor.devicemanager.utils.DMLog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 定义设置属性请求的TLV格式通信协议内容
 */
public class SetPropertyTLVReqProtocol extends TLVReqProtocol {
    public static final String PROPERTIES_KEY = "properties";

    public static final String TAG = "SetPropTLVReqProtocol";

    private static final byte SID = 0x02; // 0x02是属性服务协议sid, 固定即可

    private static final byte CID = 0x02; // 设置属性写命令

    /**
     * The converter needs product models to map properties into TLV nodes, so it is bound to the
     * DeviceProductModelGetter singleton.
     */
    private final TLVServiceConverter converter = new TLVServiceConverter(
            DeviceProductModelGetter.getInstance());

    /**
     * Set only by the two-argument constructor; a default-built instance keeps 0 and a null map.
     */
    private int requestId;

    private Map<String, List<Property>> svcIdToPropties;

    public SetPropertyTLVReqProtocol() {
        super();
    }

    public SetPropertyTLVReqProtocol(int requestId, Map<String, List<Property>> svcIdToPropties) {
        super();
        this.requestId = requestId;
        this.svcIdToPropties = svcIdToPropties;
    }

    @Override
    public TLVPacket parseData(byte[] bytes) {
        // This overload decodes bytes into a new packet; the overload below encodes a packet back
        // into bytes.
        TLVPacket tlv = new TLVPacket();
        tlv.decode(bytes);
        return tlv;
    }

    @Override
    public byte[] parseData(TLVPacket tlv) {
        return tlv.encode();
    }

    @Override
    public byte getCID() {
        return CID;
    }

    @Override
    public Object getData() {
        return null;
    }

    @Override
    public ErrorCode getErrorCode() {
        return null;
    }

    @Override
    public int getRequestId() {
        return 0;
    }

    @Override
    public byte getSID() {
        return SID;
    }

    /**
     * 返回请求的唯一标识，由sid、cid和请求类型拼接
     *
     * @return 请求标识
     */
    @Override
    public String obtainIdentifier() {
        return "2_2_Req";
    }

    /**
     * 返回请求id
     *
     * @return 请求id
     */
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

    /**
     * 将请求内容解析为具体实例
     *
     * @param params 请求内容
     * @return 请求的具体实例
     */
 @Override
 public @Nullable ReqProtocol parseRequest(Map<String, Object> params) {
  if (params == null) {
   return null;
  }
  Map<String, List<Property>> properties = (Map<String, List<Property>>) params.get(PROPERTIES_KEY);
  if (properties != null) {
   // incrementAndGet returns one more than the counter's last value, and the counter lives on
   // TLVProtocol, so other requests drawing from it take the following numbers.
   return new SetPropertyTLVReqProtocol(TLVProtocol.requestIdGenerator.incrementAndGet(), properties);
  }
  return  null;
}

    @Override
    public byte[] translateToBytes() {
        // getProductId() comes from the superclass and picks the product model the converter uses;
        // svcIdToPropties must have been set by the two-argument constructor.
        List<TLVNode> nodes = converter.convertPropertyMap(getProductId(), svcIdToPropties);

        TLVPacket packet = new TLVPacket(SID, CID, requestId, nodes);
        // The packet is encoded once for this log line and again for the return value.
        DMLog.i(TAG, "setProperty translateToBytes end result is " + Arrays.toString(parseData(packet)));
        return parseData(packet);
    }

    @Override
    public @Nullable Protocol parse(byte[] data) {
        return null;
    }
}
