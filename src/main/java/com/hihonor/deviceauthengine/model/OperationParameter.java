/*
 * Mutable holder for one operation's request id, service type, callback handler and peer auth id.
 * The constructor leaves the peer auth id null until setPeerAuthId is called. The array is stored
 * and returned by reference, so later changes to it by a caller show through. No field is checked
 * for null.
 */
package com.hihonor.deviceauthengine.model;

import com.hihonor.deviceauthengine.callback.HnDevAuthCallback;

public class OperationParameter {
    private HnDevAuthCallback mCallbackHandler;
    private byte[] mPeerAuthId;
    private String mReqId;
    private String mServiceType;

    public OperationParameter(String reqId, String serviceType, HnDevAuthCallback callbackHandler) {
        this.mReqId = reqId;
        this.mServiceType = serviceType;
        this.mCallbackHandler = callbackHandler;
    }

    public String getReqId() {
        return this.mReqId;
    }

    public void setReqId(String reqId) {
        this.mReqId = reqId;
    }

    public String getServiceType() {
        return this.mServiceType;
    }

    public void setServiceType(String serviceType) {
        this.mServiceType = serviceType;
    }

    public HnDevAuthCallback getCallbackHandler() {
        return this.mCallbackHandler;
    }

    public void setCallbackHandler(HnDevAuthCallback callbackHandler) {
        this.mCallbackHandler = callbackHandler;
    }

    public byte[] getPeerAuthId() {
        return this.mPeerAuthId;
    }

    public void setPeerAuthId(byte[] peerAuthId) {
        this.mPeerAuthId = peerAuthId;
    }
}
