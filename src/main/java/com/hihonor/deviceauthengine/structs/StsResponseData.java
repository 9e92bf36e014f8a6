/*
 * Holds a private key, public key, salt and session key as byte arrays. Every getter returns a
 * copy, and every setter stores a copy or an empty array for null, so no caller can change the
 * stored key material through a shared reference.
 */
package com.hihonor.deviceauthengine.structs;

public class StsResponseData {

    private byte[] mPrivateKey;

    private byte[] mPublicKey;

    private byte[] mSalt;

    private byte[] mSessionKey;

    public byte[] getPrivateKey() {
        return mPrivateKey != null ? mPrivateKey.clone() : new byte[0];
    }

    public byte[] getPublicKey() {
        return mPublicKey != null ? mPublicKey.clone() : new byte[0];
    }

    public byte[] getSalt() {
        return mSalt != null ? mSalt.clone() : new byte[0];
    }

    public byte[] getSessionKey() {
        return mSessionKey != null ? mSessionKey.clone() : new byte[0];
    }

    /**
     * Storing an empty array for null keeps the getters from ever returning null after a set.
     */
    public void setPrivateKey(byte[] privateKey) {
        if (privateKey != null) {
            this.mPrivateKey = privateKey.clone();
        } else {
            this.mPrivateKey = new byte[0];
        }
    }

    public void setPublicKey(byte[] publicKey) {
        if (publicKey != null) {
            this.mPublicKey = publicKey.clone();
        } else {
            this.mPublicKey = new byte[0];
        }
    }

    public void setSalt(byte[] salt) {
        if (salt != null) {
            this.mSalt = salt.clone();
        } else {
            this.mSalt = new byte[0];
        }
    }

    public void setSessionKey(byte[] sessionKey) {
        if (sessionKey != null) {
            this.mSessionKey = sessionKey.clone();
        } else {
            this.mSessionKey = new byte[0];
        }
    }
}
