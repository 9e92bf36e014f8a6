/*
 * Stand-in for the sign-in SDK's account entry (no registry serves the SDK): one bound account of
 * the user, handed over in the result bundle under "userAccountInfo". The SDK's shrunk accessor
 * names are kept: n() the valid flag ("1" valid), o() the account type ("1" e-mail, "2" phone),
 * q() the account name.
 */
package com.hihonor.honorid.core.data;

import android.os.Parcel;
import android.os.Parcelable;

public class UserAccountInfo implements Parcelable {

    private String accountValidStatus;
    private String accountType;
    private String userAccount;

    public UserAccountInfo(String accountType, String userAccount, String accountValidStatus) {
        this.accountType = accountType;
        this.userAccount = userAccount;
        this.accountValidStatus = accountValidStatus;
    }

    protected UserAccountInfo(Parcel in) {
        accountValidStatus = in.readString();
        accountType = in.readString();
        userAccount = in.readString();
    }

    public static final Creator<UserAccountInfo> CREATOR = new Creator<UserAccountInfo>() {
        @Override
        public UserAccountInfo createFromParcel(Parcel in) {
            return new UserAccountInfo(in);
        }

        @Override
        public UserAccountInfo[] newArray(int size) {
            return new UserAccountInfo[size];
        }
    };

    public String n() {
        return accountValidStatus;
    }

    public String o() {
        return accountType;
    }

    public String q() {
        return userAccount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountValidStatus);
        dest.writeString(accountType);
        dest.writeString(userAccount);
    }
}
