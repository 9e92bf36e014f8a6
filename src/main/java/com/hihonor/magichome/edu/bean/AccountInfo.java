/*
 * Holds nine string fields describing a user account and its device, and carries them across
 * process boundaries as an Android Parcelable. The Parcel constructor reads the fields in exactly
 * the order writeToParcel writes them, so the two must always be changed together. Adding or
 * reordering a field on only one side shifts every later string into the wrong field. The copy
 * constructor goes through copyAccountInfo, which copies either every field or none.
 */
package com.hihonor.magichome.edu.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountInfo implements Parcelable {

    private static final String TAG = "AccountInfo";

    /**
     * Android uses this creator to rebuild instances from a Parcel. It delegates to the Parcel
     * constructor.
     */
    public static final Creator<AccountInfo> CREATOR = new Creator<AccountInfo>() {
        @Override
        public AccountInfo createFromParcel(Parcel in) {
            return new AccountInfo(in);
        }

        @Override
        public AccountInfo[] newArray(int size) {
            return new AccountInfo[size];
        }
    };

    private String mUserId;
    private String mServiceToken;
    private String mAccessToken;
    private String mUserName;
    private String mDeviceId;
    private String mDeviceType;
    private String mNickName;
    private String mIconUrl;
    private String mAccountType;

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public AccountInfo() {
    }

    /**
     * If info is null, or its user id is null, the new object keeps all fields null, because
     * copyAccountInfo returns before assigning anything.
     */
    public AccountInfo(AccountInfo info) {
        copyAccountInfo(info);
    }

    /**
     * A null Parcel yields an object with all fields null instead of throwing. The read order is
     * user id, service token, access token, user name, device id, device type, nick name, icon
     * URL, account type.
     */
    public AccountInfo(Parcel in) {
        if (null == in) {
            return;
        }
        mUserId = in.readString();
        mServiceToken = in.readString();
        mAccessToken = in.readString();
        mUserName = in.readString();
        mDeviceId = in.readString();
        mDeviceType = in.readString();
        mNickName = in.readString();
        mIconUrl = in.readString();
        mAccountType = in.readString();
    }

    /**
     * The user id acts as the gate. A source whose user id is null but whose other fields are set
     * is treated as empty, so none of its values reach this object. Fields are copied as String
     * references, which is enough because strings are immutable.
     */
    private void copyAccountInfo(AccountInfo accountInfo) {
        if (null == accountInfo || null == accountInfo.getUserId()) {
            return;
        }
        mUserId = accountInfo.getUserId();
        mServiceToken = accountInfo.getServiceToken();
        mAccessToken = accountInfo.getAccessToken();
        mUserName = accountInfo.getUserName();
        mDeviceId = accountInfo.getDeviceId();
        mDeviceType = accountInfo.getDeviceType();
        mNickName = accountInfo.getNickName();
        mIconUrl = accountInfo.getIconUrl();
        mAccountType = accountInfo.getAccountType();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getAccountType() {
        return mAccountType;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getServiceToken() {
        return mServiceToken;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setAccessToken(String token) {
        mAccessToken = token;
    }

    public void setAccountType(String type) {
        mAccountType = type;
    }

    public void setDeviceId(String id) {
        mDeviceId = id;
    }

    public void setDeviceType(String type) {
        mDeviceType = type;
    }

    public void setIconUrl(String url) {
        mIconUrl = url;
    }

    public void setNickName(String name) {
        mNickName = name;
    }

    public void setServiceToken(String token) {
        mServiceToken = token;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public void setUserName(String name) {
        mUserName = name;
    }

    @Override
    public String toString() {
        return "AccountInfo{" + "mUserId='" + mUserId + '\'' + ", mServiceToken='" + mServiceToken
            + '\'' + ", mAccessToken='" + mAccessToken + '\'' + ", mUserName='" + mUserName + '\''
            + ", mDeviceId='" + mDeviceId + '\'' + ", mDeviceType='" + mDeviceType + '\''
            + ", mNickName='" + mNickName + '\'' + ", mIconUrl='" + mIconUrl + '\''
            + ", mAccountType='" + mAccountType + '\'' + '}';
    }

    /**
     * Writes the nine strings in the same order the Parcel constructor reads them. A null dest is
     * ignored and nothing is written. The flags argument is not used.
     */
    public void writeToParcel(Parcel dest, int flags) {
        if (null == dest) {
            return;
        }
        dest.writeString(mUserId);
        dest.writeString(mServiceToken);
        dest.writeString(mAccessToken);
        dest.writeString(mUserName);
        dest.writeString(mDeviceId);
        dest.writeString(mDeviceType);
        dest.writeString(mNickName);
        dest.writeString(mIconUrl);
        dest.writeString(mAccountType);
    }
}
