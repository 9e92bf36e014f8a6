/*
 * Carries a main-account registration request across a Binder boundary as a request-parameter
 * string and a callback binder. writeToParcel writes the string and then the binder, and CREATOR
 * rebuilds the object through the Parcel constructor, which reads them in that same order.
 */
package com.hihonor.immanager.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class MainAccountRegisterRequest implements Parcelable {
    private String reqPara;

    private IBinder callback;

    /**
     * Reads the string before the binder, matching writeToParcel; reversing only one side would
     * misread both values.
     */
    public MainAccountRegisterRequest(Parcel in) {
        reqPara = in.readString();
        callback = in.readStrongBinder();
    }

    public static final Creator<MainAccountRegisterRequest> CREATOR = new Creator<MainAccountRegisterRequest>() {
        @Override
        public MainAccountRegisterRequest createFromParcel(Parcel in) {
            return new MainAccountRegisterRequest(in);
        }

        @Override
        public MainAccountRegisterRequest[] newArray(int size) {
            return new MainAccountRegisterRequest[size];
        }
    };

    public MainAccountRegisterRequest(String reqPara, IBinder callback) {
        this.reqPara = reqPara;
        this.callback = callback;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null parcel is skipped without writing or raising an error.
        if (parcel != null) {
            parcel.writeString(reqPara);
            parcel.writeStrongBinder(callback);
        }
    }

    public IBinder getCallback() {
        return callback;
    }

    public String getReqPara() {
        return reqPara;
    }
}
