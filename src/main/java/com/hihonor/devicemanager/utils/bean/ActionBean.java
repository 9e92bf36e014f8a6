/*
 * Holds one action of a service as mapped by fastjson: an id, input and output payloads of any
 * type, and an error code; ServiceBean keeps a list of these.
 */
package com.hihonor.devicemanager.utils.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ActionBean {
    @JSONField(name = "id")
    String id = "";

    @JSONField(name = "inData")
    Object inData;

    @JSONField(name = "outData")
    Object outData;

    /**
     * Read from and written to the JSON key "errcode"; when the key is absent the value stays 0.
     */
    @JSONField(name = "errcode")
    int errorCode;

    public int getErrorCode() {
        return errorCode;
    }

    public String getId() {
        return id;
    }

    public Object getInData() {
        return inData;
    }

    public Object getOutData() {
        return outData;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInData(Object inData) {
        this.inData = inData;
    }

    public void setOutData(Object outData) {
        this.outData = outData;
    }
}
