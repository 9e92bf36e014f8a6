/*
 * Carries a request parameter string and a listener binder across a Binder call as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order, the string first and
 * then the binder.
 */
package com.hihonor.immanager.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class AccountInfoListenerRequest implements Parcelable {
    public static final Creator<AccountInfoListenerRequest> CREATOR = new Creator<AccountInfoListenerRequest>() {
        public AccountInfoListenerRequest createFromParcel(Parcel in) {
            return new AccountInfoListenerRequest(in);
        }

        public AccountInfoListenerRequest[] newArray(int size) {
            return new AccountInfoListenerRequest[size];
        }
    };
    private IBinder listener;
    private String reqPara;

    public AccountInfoListenerRequest(String reqPara, IBinder listener) {
        this.reqPara = reqPara;
        this.listener = listener;
    }

    /**
     * A null parcel leaves both fields null instead of throwing, so both getters then return null.
     */
    public AccountInfoListenerRequest(Parcel parcel) {
        if (parcel != null) {
            this.reqPara = parcel.readString();
            this.listener = parcel.readStrongBinder();
        }
    }

    public int describeContents() {
        return 0;
    }

    public IBinder getRegisterInfoListener() {
        return this.listener;
    }

    public String getReqPara() {
        return this.reqPara;
    }

    /**
     * This order must match the Parcel constructor, because reading the binder before the string
     * would misalign the stream.
     */
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        if (parcel != null) {
            parcel.writeString(this.reqPara);
            parcel.writeStrongBinder(this.listener);
        }
    }
}
