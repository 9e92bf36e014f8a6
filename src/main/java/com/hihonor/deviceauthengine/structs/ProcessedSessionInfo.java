package com.hihonor.deviceauthengine.structs;

/**
 * structure recording intermediate processing information of current binding session.
 */
public class ProcessedSessionInfo {
    /**
     * The request id, service type and key info size are not constructor arguments. They hold
     * null, null and 0 until their setters run.
     */
    private int mKeyInfoSize;

    private String mReqId;

    private String mServiceType;

    private String mCallerPkgName;

    private String mKeyAttribute;

    private String mAlias;

    /**
     * The self and peer ids have no setters, so they are fixed once the object is constructed.
     */
    private byte[] mSelfId = new byte[0];

    private byte[] mPeerId = new byte[0];

    /**
     * constructor with full parameters.
     *
     * @param selfAuthId authId of this process
     * @param peerAuthId peerId of this process
     * @param callerPkgName package name of caller process
     * @param keyAttribute key attribute of caller process
     * @param alias alias of caller process
     */
    public ProcessedSessionInfo(byte[] selfAuthId, byte[] peerAuthId, String callerPkgName, String keyAttribute,
        String alias) {
        // Both ids are copied and null becomes an empty array, so later edits to the caller's
        // arrays do not reach this object.
        if (selfAuthId != null) {
            this.mSelfId = selfAuthId.clone();
        } else {
            this.mSelfId = new byte[0];
        }
        if (peerAuthId != null) {
            this.mPeerId = peerAuthId.clone();
        } else {
            this.mPeerId = new byte[0];
        }
        this.mCallerPkgName = callerPkgName;
        // The alias and key attribute have no setters either, and they stay null if passed as
        // null.
        this.mAlias = alias;
        this.mKeyAttribute = keyAttribute;
    }

    /**
     * get mAlias from current ProcessedSessionInfo
     *
     * @return current alias in ProcessedSessionInfo
     */
    public String getAlias() {
        return this.mAlias;
    }

    /**
     * get package name from current ProcessedSessionInfo
     *
     * @return callerPkgName from ProcessedSessionInfo
     */
    public String getCallerPkgName() {
        return this.mCallerPkgName;
    }

    /**
     * get mKeyAttribute from current ProcessedSessionInfo
     *
     * @return current keyAttribute in ProcessedSessionInfo
     */
    public String getKeyAttribute() {
        return this.mKeyAttribute;
    }

    /**
     * get mKeyInfoSize from current ProcessedSessionInfo
     *
     * @return current keyInfo size from ProcessedSessionInfo
     */
    public int getKeyInfoSize() {
        return this.mKeyInfoSize;
    }

    /**
     * get peerAuthId from current ProcessedSessionInfo
     *
     * @return current peerAuth Id in ProcessedSessionInfo
     */
    public byte[] getPeerId() {
        // Returns a fresh copy, so the stored id cannot be changed through it.
        if (mPeerId != null) {
            return mPeerId.clone();
        }
        return new byte[0];
    }

    /**
     * get request Id from current ProcessedSessionInfo
     *
     * @return current session Id from ProcessedSessionInfo
     */
    public String getReqId() {
        return this.mReqId;
    }

    /**
     * get selfAuthId from current ProcessedSessionInfo
     *
     * @return current self auth Id in ProcessedSessionInfo
     */
    public byte[] getSelfId() {
        if (mSelfId != null) {
            return mSelfId.clone();
        }
        return new byte[0];
    }

    /**
     * get mServiceType from current ProcessedSessionInfo
     *
     * @return current service type from ProcessedSessionInfo
     */
    public String getServiceType() {
        return this.mServiceType;
    }

    /**
     * set keyInfoSize into ProcessedSessionInfo
     *
     * @param size keyInfo size need to save
     */
    public void setKeyInfoSize(int size) {
        this.mKeyInfoSize = size;
    }

    /**
     * set reqId into ProcessedSessionInfo
     *
     * @param reqId reqId need to save
     */
    public void setReqId(String reqId) {
        this.mReqId = reqId;
    }

    /**
     * set mServiceType into ProcessedSessionInfo
     *
     * @param serviceType service info need to save
     */
    public void setServiceType(String serviceType) {
        this.mServiceType = serviceType;
    }
}
