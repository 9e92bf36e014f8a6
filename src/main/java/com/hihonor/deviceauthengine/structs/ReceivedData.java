/*
 * Pairs an incoming message code with its JSON payload, with plain getters and setters and no
 * validation.
 */
package com.hihonor.deviceauthengine.structs;

import org.json.JSONObject;

public class ReceivedData {

    private int mMessageCode;

    private JSONObject mPayload;

    /**
     * Leaves the code at 0 and the payload null until the setters are called.
     */
    public ReceivedData() {
    }

    public ReceivedData(int messageCode, JSONObject payload) {
        this.mMessageCode = messageCode;
        this.mPayload = payload;
    }

    public int getMessageCode() {
        return mMessageCode;
    }

    public JSONObject getPayload() {
        return mPayload;
    }

    public void setMessageCode(int messageCode) {
        this.mMessageCode = messageCode;
    }

    public void setPayload(JSONObject payload) {
        this.mPayload = payload;
    }
}
