package com.hihonor.deviceauthengine.structs;

/**
 * electronic signature algorithm related data structure
 */
public class AsymKeyPair {
    /**
     * Both keys start empty and stay non-null, because the setters turn null into an empty array.
     */
    private byte[] mPrivateKey = new byte[0];

    private byte[] mPublicKey = new byte[0];

    /**
     * get mPrivateKey from AsymKeyPair
     *
     * @return the value of mPrivateKey
     */
    public byte[] getPrivateKey() {
        // Returns a copy, so wiping or changing the result leaves the stored key untouched.
        if (mPrivateKey != null) {
            return mPrivateKey.clone();
        }
        return new byte[0];
    }

    /**
     * get mPublicKey from AsymKeyPair
     *
     * @return the value of mPublicKey
     */
    public byte[] getPublicKey() {
        if (mPublicKey != null) {
            return mPublicKey.clone();
        }
        return new byte[0];
    }

    /**
     * set key into AsymKeyPair
     *
     * @param privateKey the value of privateKey want to set
     */
    public void setPrivateKey(byte[] privateKey) {
        if (privateKey != null) {
            this.mPrivateKey = privateKey.clone();
        } else {
            this.mPrivateKey = new byte[0];
        }
    }

    /**
     * set key into AsymKeyPair
     *
     * @param publicKey the value of publicKey want to set
     */
    public void setPublicKey(byte[] publicKey) {
        if (publicKey != null) {
            this.mPublicKey = publicKey.clone();
        } else {
            this.mPublicKey = new byte[0];
        }
    }
}
