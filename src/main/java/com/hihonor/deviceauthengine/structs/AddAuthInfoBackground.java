package com.hihonor.deviceauthengine.structs;

/**
 * struct holding local id, owner id and bind flag
 */
public class AddAuthInfoBackground {
    /**
     * Both ids are never null, because the constructor and setters replace a null argument with an
     * empty array.
     */
    private byte[] mLocalId = new byte[0];

    private byte[] mOwnerId = new byte[0];

    private boolean mIsBind;

    /**
     * constructor for AddAuthInfoBackground
     *
     * @param localId input localId for exchangeInfo
     * @param ownerId input ownerId for exchangeInfo
     * @param isBind input isBind for exchangeInfo
     */
    public AddAuthInfoBackground(
        byte[] localId, byte[] ownerId, boolean isBind) {
        // Stores a copy, so later changes to the caller's array do not reach this object.
        if (localId != null) {
            this.mLocalId = localId.clone();
        } else {
            this.mLocalId = new byte[0];
        }

        if (ownerId != null) {
            this.mOwnerId = ownerId.clone();
        } else {
            this.mOwnerId = new byte[0];
        }

        this.mIsBind = isBind;
    }

    /**
     * get IsBind from AddAuthInfoBackground
     *
     * @return the value of isBind
     */
    public boolean getIsBind() {
        return mIsBind;
    }

    /**
     * get mLocalId
     *
     * @return the value of localId
     */
    public byte[] getLocalId() {
        // Returns a fresh copy, so modifying it does not change the stored id.
        if (mLocalId != null) {
            return mLocalId.clone();
        }
        return new byte[0];
    }

    /**
     * get ownerId from AddAuthInfoBackground
     *
     * @return the value of ownerId
     */
    public byte[] getOwnerId() {
        if (mOwnerId != null) {
            return mOwnerId.clone();
        }
        return new byte[0];
    }

    /**
     * set isBind into AddAuthInfoBackground
     *
     * @param isBind the value of isBind want to set
     */
    public void setIsBind(boolean isBind) {
        this.mIsBind = isBind;
    }

    /**
     * set mLocalId into AddAuthInfoBackground
     *
     * @param localId the value of localId want to set
     */
    public void setLocalId(byte[] localId) {
        // Follows the same copy-or-empty rule as the constructor.
        if (localId != null) {
            this.mLocalId = localId.clone();
        } else {
            this.mLocalId = new byte[0];
        }
    }

    /**
     * set ownerId into AddAuthInfoBackground
     *
     * @param ownerId the value of ownerId want to set
     */
    public void setOwnerId(byte[] ownerId) {
        if (ownerId != null) {
            this.mOwnerId = ownerId.clone();
        } else {
            this.mOwnerId = new byte[0];
        }
    }
}
