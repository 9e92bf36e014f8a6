package com.hihonor.deviceauthengine.structs;

import android.os.IBinder;

import com.hihonor.deviceauthengine.ICallbackMethods;
import com.hihonor.deviceauthengine.SessionInfo;

/**
 * parameters needed to invoke add/auth/remove/unbind operations on server side.
 */
public class OperationParams {
    // reqId related to current operation
    private String mReqId;

    // mServiceType related to current operation
    private String mServiceType;

    // mToken related to current operation
    private IBinder mToken;

    // package name of client device
    private String mOwnerPkgName;

    // packageSign of client device
    private String mPackageSign;

    // pin code used in binding process
    private String mPin;

    // peer Id of this operation
    private byte[] mPeerId = new byte[0];

    // size of the key info
    private int mKeyInfoSize;

    // binder interface used to invoke callback functions in remote process
    private ICallbackMethods mCallbackHandler;

    /**
     * constructor of OperationParams by reading content in given SessionInfo.
     *
     * @param info SessionInfo serving as template of OperationParams
     */
    public OperationParams(SessionInfo info) {
        // Copies only the request id, service type, token and peer id. Package name, sign, pin,
        // key info size and callback handler stay unset.
        mReqId = info.getReqId();
        mServiceType = info.getServiceType();
        mToken = info.getToken();
        // Assigned directly without clone(). getPeerId still returns a copy, and falls back to an
        // empty array if this value is null.
        mPeerId = info.getPeerAuthId();
    }

    /**
     * constructor of OperationParams using request Id of current operation.
     *
     * @param reqId request Id of current operation
     */
    public OperationParams(String reqId) {
        // Only the request id is set. The token and strings stay null, the peer id stays empty and
        // the key info size stays 0.
        this.mReqId = reqId;
    }

    /**
     * get mCallbackHandler from OperationParams
     *
     * @return the value of callbackHandler
     */
    public ICallbackMethods getCallbackHandler() {
        return mCallbackHandler;
    }

    /**
     * get keyInfoSize from OperationParams
     *
     * @return the value of keyInfoSize
     */
    public int getKeyInfoSize() {
        return mKeyInfoSize;
    }

    /**
     * get ownerPkgName from OperationParams
     *
     * @return the value of ownerPkgName
     */
    public String getOwnerPkgName() {
        return mOwnerPkgName;
    }

    /**
     * get packageSign from OperationParams
     *
     * @return the value of packageSign
     */
    public String getPackageSign() {
        return mPackageSign;
    }

    /**
     * get peerAuthId from OperationParams
     *
     * @return the value of peerAuthId
     */
    public byte[] getPeerId() {
        // Never returns null, and each call yields a fresh copy.
        if (mPeerId != null) {
            return mPeerId.clone();
        }
        return new byte[0];
    }

    /**
     * get pin from OperationParams
     *
     * @return the value of pin
     */
    public String getPin() {
        return mPin;
    }

    /**
     * get reqId from OperationParams
     *
     * @return the value of reqId
     */
    public String getReqId() {
        return mReqId;
    }

    /**
     * get mServiceType from OperationParams
     *
     * @return the value of mServiceType
     */
    public String getServiceType() {
        return mServiceType;
    }

    /**
     * generate SessionInfo object according to current OperationParams.
     *
     * @return SessionInfo related to current OperationParams
     */
    public SessionInfo getSessionInfo() {
        // Carries only the request id, service type and token, so the peer id and other fields are
        // not passed on. A new SessionInfo is built on every call.
        return new SessionInfo(mReqId, mServiceType, mToken);
    }

    /**
     * get mToken from OperationParams
     *
     * @return the value of mToken
     */
    public IBinder getToken() {
        return mToken;
    }

    /**
     * set callbackHandler into OperationParams
     *
     * @param callbackHandler the callbackHandler want to set
     */
    public void setCallbackHandler(ICallbackMethods callbackHandler) {
        // Stored by reference; the binder interface is not copied.
        this.mCallbackHandler = callbackHandler;
    }

    /**
     * set keyInfoSize into OperationParams
     *
     * @param keyInfoSize the value of keyInfoSize want to set
     */
    public void setKeyInfoSize(int keyInfoSize) {
        this.mKeyInfoSize = keyInfoSize;
    }

    /**
     * set ownerPkgName into OperationParams
     *
     * @param ownerPkgName the value of ownerPkgName want to set
     */
    public void setOwnerPkgName(String ownerPkgName) {
        this.mOwnerPkgName = ownerPkgName;
    }

    /**
     * set packageSign into OperationParams
     *
     * @param packageSign The value of packageSign want to set
     */
    public void setPackageSign(String packageSign) {
        this.mPackageSign = packageSign;
    }

    /**
     * set peerId into OperationParams
     *
     * @param peerId the peerId want to set
     */
    public void setPeerId(byte[] peerId) {
        // Null becomes an empty array, so getPeerId never sees a missing id.
        if (peerId != null) {
            this.mPeerId = peerId.clone();
        } else {
            this.mPeerId = new byte[0];
        }
    }

    /**
     * set pin into OperationParams
     *
     * @param pin the value of pin want to set
     */
    public void setPin(String pin) {
        this.mPin = pin;
    }

    /**
     * set reqId into OperationParams
     *
     * @param reqId the value of reqId want to set
     */
    public void setReqId(String reqId) {
        this.mReqId = reqId;
    }

    /**
     * set mServiceType into OperationParams
     *
     * @param serviceType the value of mServiceType want to set
     */
    public void setServiceType(String serviceType) {
        this.mServiceType = serviceType;
    }

    /**
     * set mToken into OperationParams
     *
     * @param token the value of token want to set
     */
    public void setToken(IBinder token) {
        this.mToken = token;
    }
}
