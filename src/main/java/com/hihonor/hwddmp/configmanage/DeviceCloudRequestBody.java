/*
 * Request body that Gson serializes for the protocol-info query: a list of protocol types plus a
 * paging cursor made of the last seen timestamp and prdId.
 */
package com.hihonor.hwddmp.configmanage;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeviceCloudRequestBody {
    /**
     * The cursor fields stay null until the paging loop sets them after a full page. Gson omits
     * null fields by default, so the first request carries only the type list.
     */
    @SerializedName("latestTimestamp")
    private Long latestTimestamp;

    @SerializedName("latestPrdId")
    private String latestPrdId;

    @SerializedName("protocolTypeList")
    private List<String> protocolTypeList;

    public DeviceCloudRequestBody(List<String> protocolTypeList) {
        this.protocolTypeList = protocolTypeList;
    }

    /**
     * Leaves the type list null as well, so with default Gson settings the first request body is
     * an empty object.
     */
    public DeviceCloudRequestBody() {
        this(null);
    }

    public String getLatestPrdId() {
        return latestPrdId;
    }

    public Long getLatestTimestamp() {
        return latestTimestamp;
    }

    public List<String> getProtocolTypeList() {
        return protocolTypeList;
    }

    public void setLatestPrdId(String latestPrdId) {
        this.latestPrdId = latestPrdId;
    }

    public void setLatestTimestamp(Long latestTimestamp) {
        this.latestTimestamp = latestTimestamp;
    }

    public void setProtocolTypeList(List<String> protocolTypeList) {
        this.protocolTypeList = protocolTypeList;
    }
}
