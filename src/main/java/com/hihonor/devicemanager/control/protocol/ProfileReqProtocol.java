/*
 * Base for JSON request messages: version, method, requestId and callingPkgName go into the JSON,
 * while the product ID is held only locally. Subclasses supply the identifier and the byte form.
 * parse rebuilds an instance of the concrete subclass from received bytes and keeps it only when
 * its method matches that subclass's identifier, so one instance of each request type can serve as
 * a template for recognising incoming data.
 */
package com.hihonor.devicemanager.control.protocol;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.devicemanager.utils.JsonUtils;

import java.util.Objects;

/**
 * Profile 请求协议的骨架类，以 JSON 形式序列化
 */
public abstract class ProfileReqProtocol implements ProfileProtocol, ReqProtocol {
    /**
     * JSON 反序列化使用
     */
    public ProfileReqProtocol() {
    }

    /**
     * Leaves version at its "1.0.0" default and the product ID unset; the product ID is set
     * separately through setProductId.
     */
    public ProfileReqProtocol(String method, int requestId, String callingPkgName) {
        this.method = method;
        this.requestId = requestId;
        this.callingPkgName = callingPkgName;
    }

    /**
     * 设置/获取协议版本，默认值为 "1.0.0"
     */
    @JSONField(name = "version")
    protected String version = "1.0.0";

    /**
     * 获取协议/设置方法被调用请求的名字
     */
    @JSONField(name = "method")
    protected String method;

    /**
     * 获取请求ID 用于上下关联
     */
    @JSONField(name = "requestId")
    protected int requestId;

    /**
     * 当前外设的产品ID，不参与序列化
     */
    @JSONField(serialize = false)
    private String prodId;

    /**
     * 发送消息的包名
     */
    @JSONField(name = "callingPkgName")
    private String callingPkgName;

    /**
     * The string constants below are method values a request can carry; parse rejects data whose
     * method differs from obtainIdentifier, so a subclass's identifier has to equal the method it
     * writes.
     */
    public static final String GET_PROPERTY_REQUEST = "read_req";

    public static final String SET_PROPERTY_REQUEST = "write_req";

    public static final String SUBSCRIBE_PROPERTY_REQUEST = "subscribe_req";

    public static final String UNSUBSCRIBE_PROPERTY_REQUEST = "unsubscribe_req";

    public static final String DEVICE_CONTROL_REQUEST = "exec_req";

    public static final String GET_CLOUD_STATUS_REQUEST = "get_cloud_status_req";

    public static final String NEAR_PROPERTY_REQ = "nearSyncPropertyReq";

    public static final String PROXY_GET_DEVICE_REQ = "getAllDevicesReq";

    public static final String NEAR_SYNC_STATE_REQ = "near_sync_state_req";

    public static final String NEAR_SYNC_PROFILE_REQ = "near_sync_profile_req";

    @Override
    public int getRequestId() {
        return requestId;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public String getMethod() {
        return method;
    }

    @Override
    public String getProductId() {
        return prodId;
    }

    @Override
    public void setProductId(String prodId) {
        this.prodId = prodId;
    }

    @Override
    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public void setMethod(String method) {
        this.method = method;
    }

    @Override
    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    /**
     * Equality depends only on obtainIdentifier, so two requests of the same kind are equal even
     * when their request IDs, versions or payloads differ.
     */
    @Override
    public boolean equals(@Nullable Object object) {
        Protocol otherProtocol = (Protocol) object;
        if (otherProtocol == null) {
            return false;
        }

        return (Objects.equals(obtainIdentifier(), otherProtocol.obtainIdentifier()));
    }

    @Nullable
    @Override
    public Protocol parse(byte[] data) {
        ProfileReqProtocol profileProtocol;
        // Decodes the bytes with the platform default charset and deserialises into
        // this.getClass(), so the result is the concrete subclass, built through its no-argument
        // constructor.
        profileProtocol = JsonUtils.readObjectFromJson(new String(data), this.getClass());

        // 反序列化失败
        if (profileProtocol == null) {
            return null;
        }

        // For example, a template whose identifier is "read_req" given JSON with method
        // "write_req" yields null. On a match the freshly built object is returned, not this.
        if (!Objects.equals(profileProtocol.method, this.obtainIdentifier())) {
            return null;
        }

        return profileProtocol;
    }

    /**
     * 获取调用包名
     *
     * @return 调用包名
     */
    public String getCallingPkgName() {
        return callingPkgName;
    }

    /**
     * 设置调用包名
     *
     * @param callingPkgName 调用包名
     */
    public void setCallingPkgName(String callingPkgName) {
        this.callingPkgName = callingPkgName;
    }
}
