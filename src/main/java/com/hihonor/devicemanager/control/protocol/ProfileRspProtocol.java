/*
 * Base for JSON response messages, mirroring the request base: version, method, requestId, errcode
 * and reportId are serialised, and the product ID is held only locally. parse rebuilds the
 * concrete subclass from received bytes and accepts it only when its method equals that subclass's
 * identifier, so a template instance can both recognise and decode one kind of response.
 * Subclasses supply the identifier and the outgoing byte form.
 */
package com.hihonor.devicemanager.control.protocol;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.devicemanager.utils.JsonUtils;

import java.util.Objects;

/**
 * Profile 响应协议的骨架类，以 JSON 形式序列化
 */
public abstract class ProfileRspProtocol implements ProfileProtocol, RspProtocol {
    /**
     * 设置、获取协议版本，默认值为 "1.0.0"
     */
    @JSONField(name = "version")
    protected String version = "1.0.0";

    /**
     * 获取/设置协议方法被调用请求的名字
     */
    @JSONField(name = "method")
    protected String method;

    /**
     * 用于上下关联请求数据的请求ID
     */
    @JSONField(name = "requestId")
    protected int requestId;

    /**
     * 当前外设的产品ID，不参与序列化
     */
    @JSONField(serialize = false)
    private String prodId;

    /**
     * Read and written in JSON under the key "errcode" rather than under the field name.
     */
    @JSONField(name = "errcode")
    private int errorCode;

    /**
     * Has no constructor parameter, so it stays 0 until setReportId or deserialisation fills it.
     */
    @JSONField(name = "reportId")
    protected long reportId;

    /**
     * parse deserialises into this.getClass(), which goes through this no-argument constructor in
     * each subclass.
     */
    public ProfileRspProtocol() {
    }

    /**
     * Leaves version at "1.0.0", reportId at 0 and the product ID unset.
     */
    public ProfileRspProtocol(String method, int requestId, int errorCode) {
        this.method = method;
        this.requestId = requestId;
        this.errorCode = errorCode;
    }

    public static final int SUCCESS = 0;

    public static final int FAIL = 1;

    public static final String GET_PROPERTY_RESPONSE = "read_rsp";

    public static final String SET_PROPERTY_RESPONSE = "write_rsp";

    public static final String SUBSCRIBE_PROPERTY_RESPONSE = "subscribe_rsp";

    public static final String UNSUBSCRIBE_PROPERTY_RESPONSE = "unsubscribe_rsp";

    public static final String DEVICE_CONTROL_RESPONSE = "exec_rsp";

    public static final String MATTER_REPORT = "matter_report";

    public static final String GET_CLOUD_STATUS_RESPONSE = "get_cloud_status_rsp";

    public static final String NEAR_PROPERTY_RSP = "nearSyncPropertyRsp";

    public static final String PROXY_GET_DEVICE_RSP = "getAllDevicesRsp";

    public static final String NEAR_SYNC_STATE_RSP = "near_sync_state_rsp";

    public static final String NEAR_SYNC_PROFILE_RSP = "near_sync_profile_rsp";

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public long getReportId() {
        return reportId;
    }

    public void setReportId(long reportId) {
        this.reportId = reportId;
    }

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
     * Equality compares only obtainIdentifier results, so responses of one kind are equal
     * regardless of requestId, errcode or payload.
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
    public ProfileProtocol parse(byte[] data) {
        ProfileRspProtocol profileProtocol;
        // Decodes the bytes with the platform default charset into the runtime subclass; JSON that
        // cannot be read gives null, which is returned at once.
        profileProtocol = JsonUtils.readObjectFromJson(new String(data), this.getClass());

        // 反序列化失败
        if (profileProtocol == null) {
            return null;
        }

        // Accepts only JSON whose method equals this object's identifier: a template identified as
        // "exec_rsp" rejects data whose method is "read_rsp". The returned object is a fresh
        // instance, not this.
        if (!Objects.equals(profileProtocol.method, this.obtainIdentifier())) {
            return null;
        }

        return profileProtocol;
    }
}
