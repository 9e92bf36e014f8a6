/*
 * Holds a peer's auth id and public key as byte arrays, copying on every get and set so callers
 * never share the stored arrays.
 */
package com.hihonor.deviceauthengine.structs;

public class PublicKeyInfo {
    private byte[] mAuthId;

    private byte[] mPublicKey;

    public byte[] getAuthId() {
        return mAuthId != null ? mAuthId.clone() : new byte[0];
    }

    public byte[] getPublicKey() {
        return mPublicKey != null ? mPublicKey.clone() : new byte[0];
    }

    /**
     * A null argument is stored as an empty array, so the getters never return null once a setter
     * has run.
     */
    public void setAuthId(byte[] authId) {
        if (authId != null) {
            this.mAuthId = authId.clone();
        } else {
            this.mAuthId = new byte[0];
        }
    }

    public void setPublicKey(byte[] publicKey) {
        if (publicKey != null) {
            this.mPublicKey = publicKey.clone();
        } else {
            this.mPublicKey = new byte[0];
        }
    }
}
