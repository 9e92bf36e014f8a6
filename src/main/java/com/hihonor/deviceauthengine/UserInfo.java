/*
 * Pairs a service type with an auth id and parcels both fields, in the same order in writeToParcel
 * and the Parcel constructor.
 */
package com.hihonor.deviceauthengine;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A service type and an auth id (device id) registered with or trusted by the device auth service.
 */
public class UserInfo implements Parcelable {
    private String mServiceType;

    private byte[] mAuthId;

    /**
     * Leaves both fields null; writeToParcel still works, and they come back as null.
     */
    public UserInfo() {
    }

    public UserInfo(String serviceType, byte[] authId) {
        mServiceType = serviceType;
        mAuthId = authId;
    }

    /**
     * Reads in the order writeToParcel writes: service type first, then the auth id bytes.
     */
    protected UserInfo(Parcel in) {
        mServiceType = in.readString();
        mAuthId = in.createByteArray();
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    public String getServiceType() {
        return mServiceType;
    }

    public void setServiceType(String serviceType) {
        mServiceType = serviceType;
    }

    public byte[] getAuthId() {
        return mAuthId;
    }

    public void setAuthId(byte[] authId) {
        mAuthId = authId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mServiceType);
        dest.writeByteArray(mAuthId);
    }
}
