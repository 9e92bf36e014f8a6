/*
 * Carries a login request across a Binder boundary: an IM id, a request-parameter string and a
 * callback binder. The sender flattens it with writeToParcel, and CREATOR rebuilds it on the
 * receiving side through the Parcel constructor, which must read the fields in the same order.
 */
package com.hihonor.immanager.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class LoginRequest implements Parcelable {
    private long imId;

    private String reqPara;

    private IBinder callback;

    /**
     * Reads long, string, binder, the same order writeToParcel writes them; changing one order
     * without the other misreads every field that follows.
     */
    public LoginRequest(Parcel in) {
        imId = in.readLong();
        reqPara = in.readString();
        callback = in.readStrongBinder();
    }

    public static final Creator<LoginRequest> CREATOR = new Creator<LoginRequest>() {
        @Override
        public LoginRequest createFromParcel(Parcel in) {
            return new LoginRequest(in);
        }

        @Override
        public LoginRequest[] newArray(int size) {
            return new LoginRequest[size];
        }
    };

    public LoginRequest(long imId, String reqPara, IBinder callback) {
        this.imId = imId;
        this.reqPara = reqPara;
        this.callback = callback;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // Although the parameter is annotated @NonNull, a null parcel is checked for and results
        // in nothing being written.
        if (parcel != null) {
            parcel.writeLong(imId);
            parcel.writeString(reqPara);
            parcel.writeStrongBinder(callback);
        }
    }

    public IBinder getCallback() {
        return callback;
    }

    public long getImId() {
        return imId;
    }

    public String getReqPara() {
        return reqPara;
    }
}
