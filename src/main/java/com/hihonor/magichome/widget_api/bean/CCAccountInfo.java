/*
 * Carries a user id and login flag across processes as a Parcelable. setAccountOnChangeListener
 * replies deliver it this way.
 */
package com.hihonor.magichome.widget_api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * 账号信息
 *
 */
public class CCAccountInfo implements Parcelable {
    public String userId;
    public boolean isLogin;

    /**
     * Reads the fields in the same order writeToParcel writes them: userId first, then the login
     * byte. Swapping either side corrupts both values.
     */
    public CCAccountInfo(Parcel in) {
        userId = in.readString();
        isLogin =  in.readByte() != 0;
    }

    public static final Creator<CCAccountInfo> CREATOR = new Creator<CCAccountInfo>() {
        @Override
        public CCAccountInfo createFromParcel(Parcel in) {
            return new CCAccountInfo(in);
        }

        @Override
        public CCAccountInfo[] newArray(int size) {
            return new CCAccountInfo[size];
        }
    };

    public CCAccountInfo(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(userId);
        // The boolean is stored as a byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte((byte) (isLogin ? 1 : 0));
    }
}
