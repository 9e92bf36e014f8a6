/*
 * Wraps a request parameter string and a callback binder into a Parcelable for an IPC call,
 * written and read back as string then binder.
 */
package com.hihonor.immanager.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class QueryImIdRequest implements Parcelable {
    private String reqPara;

    private IBinder callback;

    public static final Creator<QueryImIdRequest> CREATOR = new Creator<QueryImIdRequest>() {
        @Override
        public QueryImIdRequest createFromParcel(Parcel in) {
            return new QueryImIdRequest(in);
        }

        @Override
        public QueryImIdRequest[] newArray(int size) {
            return new QueryImIdRequest[size];
        }
    };

    public QueryImIdRequest(String reqPara, IBinder callback) {
        this.reqPara = reqPara;
        this.callback = callback;
    }

    /**
     * Field order here must match writeToParcel; a null reqPara goes through the Parcel string
     * methods and comes back as null.
     */
    public QueryImIdRequest(Parcel in) {
        reqPara = in.readString();
        callback = in.readStrongBinder();
    }

    public String getReqPara() {
        return reqPara;
    }

    public IBinder getCallback() {
        return callback;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // A null destination writes nothing and returns quietly instead of throwing, whatever the
        // annotation says.
        if (dest == null) {
            return;
        }
        dest.writeString(reqPara);
        dest.writeStrongBinder(callback);
    }
}
