/*
 * Base for report messages that hold a method name, request id and version, and that decode
 * themselves from JSON bytes. Subclasses supply obtainIdentifier. That value fixes which method a
 * decoded payload must carry and also defines equality. parse builds a new instance of the
 * concrete subclass rather than filling the receiver, and outgoing bytes come from the subclass's
 * translateToBytes.
 */
package com.hihonor.hwddmp.control.protocol;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.hwddmp.control.utils.JsonUtils;

import java.util.Objects;

public abstract class ProfileReportProtocol implements ProfileProtocol, ReportProtocol {
    public static final String REPORT_STATUS = "report_status";
    public static final String REPORT_EVENT = "report_event";

    /**
     * Starts at 1.0.0 for every new instance unless setVersion replaces it.
     */
    @JSONField(name = "version")
    protected String version = "1.0.0";

    @JSONField(name = "method")
    protected String method;

    @JSONField(name = "requestId")
    protected int requestId;

    public ProfileReportProtocol(){}

    public ProfileReportProtocol(String method, int requestId) {
        this.method = method;
        this.requestId = requestId;
    }

    /**
     * Equality looks only at obtainIdentifier, so two reports of the same kind compare equal even
     * with different request ids or payloads; a null argument gives false.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        Protocol other = (Protocol) obj;
        if (other == null) {
            return false;
        }
        return Objects.equals(this.obtainIdentifier(), other.obtainIdentifier());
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

    @Override
    public Protocol parse(byte[] rawData) {
        // Decodes into the runtime subclass, so parse called on a ReportStatus yields a
        // ReportStatus; a null decode result is passed on as null.
        final ProfileReportProtocol requestInfo = JsonUtils.readObjectFromJson(new String(rawData), this.getClass());
        if (requestInfo == null) {
            return null;
        }
        // 这里对比parse的方法名，一旦不一样，就不接受
        if (Objects.equals(requestInfo.method, this.obtainIdentifier())) {
            return requestInfo;
        }
        // Reached when the decoded method differs, e.g. a ReportEvent parser handed a payload
        // whose method is report_status.
        return null;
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
