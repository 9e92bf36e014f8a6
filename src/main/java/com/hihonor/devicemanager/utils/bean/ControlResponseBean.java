/*
 * Carries a control response as mapped by fastjson: the method name, version, request id, error
 * code and a service list, each read and written through plain getters and setters.
 */
package com.hihonor.devicemanager.utils.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.JsonArray;

public class ControlResponseBean {
    @JSONField(name = "method")
    String method;
    /**
     * Kept as a raw Gson JsonArray rather than typed beans, so callers read its entries as JSON
     * elements.
     */
    @JSONField(name = "serviceList")
    private JsonArray serviceList;
    @JSONField(name = "version")
    private String version;
    @JSONField(name = "requestId")
    private int requestId;
    /**
     * Starts at -1, so a response lacking "errcode" reads as -1, not 0.
     */
    @JSONField(name = "errcode")
    private int errcode = -1;

    public int getErrcode() {
        return this.errcode;
    }

    public String getMethod() {
        return this.method;
    }

    public int getRequestId() {
        return this.requestId;
    }

    public JsonArray getServiceList() {
        return this.serviceList;
    }

    public String getVersion() {
        return this.version;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public void setServiceList(JsonArray serviceList) {
        this.serviceList = serviceList;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
