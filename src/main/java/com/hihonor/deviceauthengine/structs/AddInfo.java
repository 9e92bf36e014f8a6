package com.hihonor.deviceauthengine.structs;

/**
 * AddInfo self
 *
 */
public class AddInfo {
    private int mAddType;

    /**
     * Stays null until setAddId is called; until then the getter returns a new empty array instead
     * of null.
     */
    private byte[] mAddId;

    private byte[] mAddPublickey;

    /**
     * Defaults to false until setPermission is called.
     */
    private boolean mPermission = false;

    /**
     * get addId from AddInfo
     *
     * @return value of addId
     */
    public byte[] getAddId() {
        // Returns a copy on each call, so callers cannot alter the stored id.
        if (mAddId != null) {
            return mAddId.clone();
        }
        return new byte[0];
    }

    /**
     * get addPublickey from AddInfo
     *
     * @return value of addPublickey
     */
    public byte[] getAddPublickey() {
        if (mAddPublickey != null) {
            return mAddPublickey.clone();
        }
        return new byte[0];
    }

    /**
     * get addType from AddInfo
     *
     * @return value of addType
     */
    public int getAddType() {
        return mAddType;
    }

    /**
     * get permission from AddInfo
     *
     * @return value of permission
     */
    public boolean getPermission() {
        return mPermission;
    }

    /**
     * set addId into AddInfo
     *
     * @param addId the local id want to set
     */
    public void setAddId(byte[] addId) {
        // A null argument becomes an empty array, so once set the field is never null.
        if (addId != null) {
            this.mAddId = addId.clone();
        } else {
            this.mAddId = new byte[0];
        }
    }

    /**
     * set addPublickey into AddInfo
     *
     * @param addPublickey the key want to set
     */
    public void setAddPublickey(byte[] addPublickey) {
        if (addPublickey != null) {
            this.mAddPublickey = addPublickey.clone();
        } else {
            this.mAddPublickey = new byte[0];
        }
    }

    /**
     * set addType into AddInfo
     *
     * @param addType the type want to set
     */
    public void setAddType(int addType) {
        this.mAddType = addType;
    }

    /**
     * set permission into AddInfo
     *
     * @param permission the permission want to set
     */
    public void setPermission(boolean permission) {
        this.mPermission = permission;
    }
}
