/*
 * Holds the auth type, pair type and peer auth id from a response; fields default to 0 and null,
 * and the id array is stored and returned by reference, not copied.
 */
package com.hihonor.hwddmp.connection.bluetooth.mbb;

public class MbbAuthTypeResponse {
    private int mAuthType;

    private int mPairType;

    private byte[] mPeerAuthId;

    public int getAuthType() {
        return mAuthType;
    }

    public int getPairType() {
        return mPairType;
    }

    public byte[] getPeerAuthId() {
        return mPeerAuthId;
    }

    public void setAuthType(int authType) {
        mAuthType = authType;
    }

    public void setPairType(int pairType) {
        mPairType = pairType;
    }

    public void setPeerAuthId(byte[] peerAuthId) {
        mPeerAuthId = peerAuthId;
    }
}
