/*
 * Request for the device list under the method getAllDevicesReq. parseRequest reads an integer
 * under proxyGetDevReqFlag as devicesType, using 0 when it is absent, and numbers the new request
 * from the class counter. translateToBytes serializes the instance to JSON, where the same value
 * appears under "devicesType".
 */
package com.hihonor.devicemanager.control.setproperty;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.devicemanager.control.protocol.ProfileReqProtocol;
import com.hihonor.devicemanager.control.protocol.ReqProtocol;
import com.hihonor.devicemanager.utils.JsonUtils;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 代理获取设备列表请求协议
 */
public class ProxyGetDeviceReqProtocol extends ProfileReqProtocol {

    /**
     * Separate from the near-sync counter, so both request types can hand out the same numbers; it
     * starts at 0.
     */
    private static AtomicInteger requestSequence = new AtomicInteger(0);

    /**
     * Key read by parseRequest; it differs from the "devicesType" key used when serializing.
     */
    public static final String FLAG_KEY = "proxyGetDevReqFlag";

    @JSONField(name = "devicesType") private int devicesType;

    public ProxyGetDeviceReqProtocol() {

    }

    public int getDevicesType() {
        return devicesType;
    }

    public ProxyGetDeviceReqProtocol(int requestId, int devicesType) {
        super("getAllDevicesReq", requestId, "");
        this.devicesType = devicesType;
    }

    @Override
    public String obtainIdentifier() {
        return obtainSupportedMethod();
    }

    @Override
    public int obtainRequestId() {
        return this.requestId;
    }

    @Override
    public String obtainSupportedMethod() {
        return "getAllDevicesReq";
    }

    @Nullable
    @Override
    public ReqProtocol parseRequest(Map<String, Object> jsonRequest) {
        if (jsonRequest == null) {
            return null;
        }
        int devicesType = 0;
        if (jsonRequest.get(FLAG_KEY) != null) {
            // The value must be boxed as an Integer for this cast to succeed.
            devicesType = (int) jsonRequest.get(FLAG_KEY);
        }
        return new ProxyGetDeviceReqProtocol(requestSequence.getAndIncrement(), devicesType);
    }

    public void setDevicesType(int flag) {
        this.devicesType = flag;
    }

    @Override
    public byte[] translateToBytes() {
        String result = JsonUtils.readJsonFromObject(this);
        return result.getBytes();
    }
}
