/*
 * Carries a user's account details as six strings (user id, name, account, access token, avatar
 * URL and open id) so they can be passed between processes or components as a Parcelable. Callers
 * fill it through the setters and read it through the getters. writeToParcel flattens the fields,
 * and CREATOR rebuilds a copy through the private Parcel constructor. The write order and the read
 * order must stay identical, because Parcel strings carry no field names.
 */
package com.hihonor.magichome.pluginmanager.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述账号信息
 *
*/
public class HostAccountInfo implements Parcelable {
    /**
     * Parcelable requires this static field; code outside the class can reach the private Parcel
     * constructor only through it.
     */
    public static final Parcelable.Creator<HostAccountInfo> CREATOR = new Parcelable.Creator<HostAccountInfo>() {
        /**
         * createFromParcel
         *
         * @param in 输入
         * @return HostAccountInfo
        */
        @Override
        public HostAccountInfo createFromParcel(Parcel in) {
            return new HostAccountInfo(in);
        }
        /**
         * newArray
         *
         * @param size 长度
         * @return HostAccountInfo[]
        */
        @Override
        public HostAccountInfo[] newArray(int size) {
            return new HostAccountInfo[size];
        }
    };
    /**
     * With the no-argument constructor, all six fields start as null and stay null until their
     * setters run.
     */
    private String mUserId;
    private String mUserName;
    private String mUserAccount;
    private String mAccessToken;
    private String mAvatarUrl;
    private String mOpenId;

    public HostAccountInfo() {
    }

    /**
     * Reads user id, name, account, token, avatar URL and open id in that order; a null written by
     * writeString comes back as null.
     */
    private HostAccountInfo(Parcel in) {
        this.mUserId = in.readString();
        this.mUserName = in.readString();
        this.mUserAccount = in.readString();
        this.mAccessToken = in.readString();
        this.mAvatarUrl = in.readString();
        this.mOpenId = in.readString();
    }

    /**
     * Zero because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * getAccessToken
     *
     * @return mAccessToken
    */
    public String getAccessToken() {
        return mAccessToken;
    }

    /**
     * getAvatarUrl
     *
     * @return mAvatarUrl
    */
    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    /**
     * getOpenId
     *
     * @return mOpenId
    */
    public String getOpenId() {
        return mOpenId;
    }


    /**
     * getUserAccount
     *
     * @return mUserAccount
    */
    public String getUserAccount() {
        return mUserAccount;
    }


    /**
     * getUserId
     *
     * @return mUserId
    */
    public String getUserId() {
        return mUserId;
    }



    /**
     * getUserName
     *
     * @return mUserName
    */
    public String getUserName() {
        return mUserName;
    }

    /**
     * setAccessToken
     *
     * @param accessToken accessToken
    */
    public void setAccessToken(String accessToken) {
        this.mAccessToken = accessToken;
    }
    /**
     * setAvatarUrl
     *
     * @param avatarUrl avatarUrl
    */
    public void setAvatarUrl(String avatarUrl) {
        this.mAvatarUrl = avatarUrl;
    }
    /**
     * setOpenId
     *
     * @param openId openId
    */
    public void setOpenId(String openId) {
        this.mOpenId = openId;
    }
    /**
     * setUserAccount
     *
     * @param userAccount userAccount
    */
    public void setUserAccount(String userAccount) {
        this.mUserAccount = userAccount;
    }

    /**
     * setUserId
     *
     * @param userId userId
    */
    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    /**
     * setUserName
     *
     * @param userName userName
    */
    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    /**
     * Adding a field means appending a writeString here and a matching readString at the same
     * position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUserId);
        dest.writeString(mUserName);
        dest.writeString(mUserAccount);
        dest.writeString(mAccessToken);
        dest.writeString(mAvatarUrl);
        dest.writeString(mOpenId);
    }
}
