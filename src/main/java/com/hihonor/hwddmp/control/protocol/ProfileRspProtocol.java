/*
 * Base for response messages. Besides method, request id and version, it carries an error code
 * serialized under the key errcode, with SUCCESS 0 and FAIL 1 as the defined values. Parsing
 * decodes the bytes into the runtime subclass and keeps the result only when its method matches
 * the receiver's identifier. Equality also rests on that identifier alone. The three constants are
 * the read, write and execute response method names.
 */
package com.hihonor.hwddmp.control.protocol;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.hwddmp.control.utils.JsonUtils;

import java.util.Objects;

public abstract class ProfileRspProtocol implements ProfileProtocol, RspProtocol {
    public static final String GET_PROPERTY_RESPONSE = "read_rsp";
    public static final String SET_PROPERTY_RESPONSE = "write_rsp";
    public static final String DEVICE_CONTROL_RESPONSE = "exec_rsp";

    public static final int SUCCESS = 0;

    public static final int FAIL = 1;

    @JSONField(name = "version")
    protected String version = "1.0.0";

    @JSONField(name = "method")
    protected String method;

    @JSONField(name = "requestId")
    protected int requestId;
    /**
     * Serialized as errcode; an int field starts at 0, which equals SUCCESS, until a constructor
     * or setter changes it.
     */
    @JSONField(name = "errcode")
    private int errorCode;

    /**
     * Leaves method null and requestId and errorCode at 0 until setters fill them.
     */
    public ProfileRspProtocol() {
    }

    /**
     * Narrows the return type to ProfileProtocol so callers can read method and request id without
     * a cast.
     */
    @Override
    public ProfileProtocol parse(byte[] rawData) {
        final ProfileRspProtocol requestInfo = JsonUtils.readObjectFromJson(new String(rawData), this.getClass());
        if (requestInfo == null) {
            return null;
        }
        // 这里对比parse的方法名，一旦不一样，就不接受
        if (Objects.equals(requestInfo.method, this.obtainIdentifier())) {
            return requestInfo;
        }
        // Reached when the decoded method differs from this parser's identifier, e.g. read_rsp
        // arriving at a parser for write_rsp.
        return null;
    }

    public ProfileRspProtocol(String method, int requestId, int errorCode) {
        this.method = method;
        this.requestId = requestId;
        this.errorCode = errorCode;
    }

    /**
     * Two responses of the same method compare equal even if request ids or error codes differ;
     * null gives false.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        Protocol other = (Protocol) obj;
        if (other == null) {
            return false;
        }
        return Objects.equals(this.obtainIdentifier(), other.obtainIdentifier());
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMethod() {
        return method;
    }

    @Override
    public int getRequestId() {
        return requestId;
    }

    @Override
    public String getVersion() {
        return version;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public void setMethod(String method) {
        this.method = method;
    }

    @Override
    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    @Override
    public void setVersion(String version) {
        this.version = version;
    }
}
