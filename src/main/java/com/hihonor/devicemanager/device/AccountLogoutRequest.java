/*
 * Carries a single binder callback for an account logout request across processes as a Parcelable.
 * CREATOR rebuilds it through the Parcel constructor, which reads exactly the one binder that
 * writeToParcel writes.
 */
package com.hihonor.devicemanager.device;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 帐号登出请求
 */
public class AccountLogoutRequest implements Parcelable {
    /**
     * The Parcel framework uses this to recreate instances on the receiving side; newArray only
     * allocates an empty array.
     */
    public static final Creator<AccountLogoutRequest> CREATOR = new Creator<AccountLogoutRequest>() {
        @Override
        public AccountLogoutRequest createFromParcel(Parcel in) {
            return new AccountLogoutRequest(in);
        }

        @Override
        public AccountLogoutRequest[] newArray(int size) {
            return new AccountLogoutRequest[size];
        }
    };

    private IBinder callback;

    public AccountLogoutRequest() {
    }

    public AccountLogoutRequest(Parcel in) {
        callback = in.readStrongBinder();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(callback);
    }

    public IBinder getCallback() {
        return callback;
    }

    public void setCallback(IBinder callback) {
        this.callback = callback;
    }
}
