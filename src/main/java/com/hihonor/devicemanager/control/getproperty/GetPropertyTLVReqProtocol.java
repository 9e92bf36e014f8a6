/*
 * Builds the binary TLV form of a property read request, with service ID 2 and command ID 1.
 * parseRequest takes the service-to-property-ID map from a parameter map and creates a new
 * instance carrying the next shared TLV request ID. translateToBytes then has TLVServiceConverter
 * turn that map, together with the inherited product ID, into TLV nodes, and wraps them in a
 * TLVPacket that it encodes. The interface setters ignore their arguments and the getters return
 * constants or null, so the ID and map fixed at construction, plus the product ID, are what reach
 * the bytes.
 */
package com.hihonor.devicemanager.control.getproperty;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.ErrorCode;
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
import java.util.Objects;

/**
 * The TLV format of the request protocol
 *
 */
public class GetPropertyTLVReqProtocol extends TLVReqProtocol {

    /**
     * 属性key值
     */
    public static final String PROPERTY_IDS_KEY = "propertyIds";

    /**
     * 类名
     */
    public static final String TAG = "GetPropTLVReqProtocol";

    /**
     * 服务ID
     */
    private static final byte SID = 2;

    /**
     * 命令ID
     */
    private static final byte CID = 1;

    /**
     * Each instance gets its own converter over the shared product-model getter singleton.
     */
    private final TLVServiceConverter converter =
            new TLVServiceConverter(DeviceProductModelGetter.getInstance());

    private int requestId;

    private Map<String, List<String>> svcIdToProptyId;

    /**
     * Leaves requestId at 0 and the map null; parseRequest returns a separate, populated instance
     * rather than filling this one.
     */
    public GetPropertyTLVReqProtocol() {
    }

    @Nullable
    @Override
    public TLVPacket parseData(byte[] data) {
        return null;
    }

    /**
     * translateToBytes uses this overload to turn the packet into bytes.
     */
    @Override
    public byte[] parseData(TLVPacket tlvPacket) {
        return tlvPacket.encode();
    }


    /**
     * 构造函数
     *
     * @param requestId requestId
     * @param svcIdToProptyId svcIdToProptyId
     */
    public GetPropertyTLVReqProtocol(int requestId, Map<String, List<String>> svcIdToProptyId) {
        this.requestId = requestId;
        this.svcIdToProptyId = svcIdToProptyId;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        Protocol protocol = (Protocol) obj;
        if (protocol == null) {
            return false;
        }

        // Equality looks only at the identifier, so any two instances compare equal regardless of
        // request ID or map.
        return Objects.equals(obtainIdentifier(), protocol.obtainIdentifier());
    }

    /**
     * 设置请求id
     *
     * @param requestId int类型
     */
    @Override
    public void setRequestId(int requestId) {
        // do nothing
    }

    /**
     * 获取请求id
     *
     * @return int 请求id
     */
    @Override
    public int getRequestId() {
        // Always 0; the request ID placed in the packet is read through obtainRequestId.
        return 0;
    }

    /**
     * 设置sid
     *
     * @param sId sid byte类型
     */
    @Override
    public void setSID(byte sId) {
        // do nothing
    }

    /**
     * 获取sId
     *
     * @return byte
     */
    @Override
    public byte getSID() {
        return SID;
    }

    /**
     * 设置cid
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
    @Nullable
    public ErrorCode getErrorCode() {
        return null;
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
     * 获取服务ID属性
     *
     * @return svcIdToProptyId svcIdToProptyId
     */
    public Map<String, List<String>> obtainSvcIdPropertyIds() {
        return svcIdToProptyId;
    }

    @Nullable
    @Override
    public Protocol parse(byte[] bytes) {
        return null;
    }

    /**
     * 解析ReqProtocol
     * @param params params
     * @return ReqProtocol
     */
    @Override
    @Nullable
    public ReqProtocol parseRequest(Map<String, Object> params) {
        if (params == null) {
            DMLog.e(TAG, "parseRequest params is null");
            return null;
        }
        // The cast is unchecked; a missing entry gives a null map, which translateToBytes later
        // passes on to the converter.
        Map<String, List<String>> serviceIdAndPropertyIds =
                (Map<String, List<String>>) params.get(PROPERTY_IDS_KEY);
        // incrementAndGet returns the updated value of a static generator shared with other TLV
        // protocols, so each request gets a distinct ID until the counter wraps.
        return new GetPropertyTLVReqProtocol(TLVProtocol.requestIdGenerator.incrementAndGet(),
                serviceIdAndPropertyIds);
    }

    /**
     *  转换成字节数组
     * @return byte[]
     */
    @Override
    public byte[] translateToBytes() {
        List<TLVNode> tlvData = converter.convertStringMap(getProductId(),svcIdToProptyId);
        // The packet carries SID, CID and this instance's requestId ahead of the converted nodes.
        TLVPacket tlvPacket = new TLVPacket(SID, CID, requestId, tlvData);
        // The packet is encoded twice, once for this log line and once for the return value.
        DMLog.i(TAG, "getProperty translateToBytes end result is "
                + Arrays.toString(parseData(tlvPacket)));
        return parseData(tlvPacket) ;

    }

    @Override
    public String obtainIdentifier() {
        // The identifier combines SID 2 and CID 1 with a Req suffix, matching 2_1_Rsp on the
        // response class.
        return "2_1_Req";
    }

    @Override
    public int obtainRequestId() {
        return requestId;
    }
}
