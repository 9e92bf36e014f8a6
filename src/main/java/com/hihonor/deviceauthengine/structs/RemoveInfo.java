/*
 * Describes what to remove: an id, copied on get and set with null stored as empty, and an integer
 * type kept as given.
 */
package com.hihonor.deviceauthengine.structs;

public class RemoveInfo {
    private byte[] mRemoveId;

    private int mRemoveType;

    public byte[] getRemoveId() {
        return mRemoveId != null ? mRemoveId.clone(): new byte[0];
    }

    public int getRemoveType() {
        return mRemoveType;
    }

    public void setRemoveId(byte[] removeId) {
        if (removeId != null) {
            this.mRemoveId = removeId.clone();
        } else {
            this.mRemoveId = new byte[0];
        }
    }

    public void setRemoveType(int removeType) {
        this.mRemoveType = removeType;
    }
}
