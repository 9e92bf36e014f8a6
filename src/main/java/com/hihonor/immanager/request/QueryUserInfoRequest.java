/*
 * Packs a force-refresh flag, an IM id, a request parameter and a callback binder into a
 * Parcelable for a Binder call. writeToParcel and the Parcel constructor use the same field order:
 * the flag as an int, then a long, a string and a binder.
 */
package com.hihonor.immanager.request;

import android.annotation.SuppressLint;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class QueryUserInfoRequest implements Parcelable {
    private boolean forceRefresh;

    private long imId;

    private String reqPara;

    private IBinder callback;

    public static final Creator<QueryUserInfoRequest> CREATOR = new Creator<QueryUserInfoRequest>() {
        @Override
        public QueryUserInfoRequest createFromParcel(Parcel in) {
            return new QueryUserInfoRequest(in);
        }

        @Override
        public QueryUserInfoRequest[] newArray(int size) {
            return new QueryUserInfoRequest[size];
        }
    };

    public QueryUserInfoRequest(boolean forceRefresh, long imId, String reqPara, IBinder callback) {
        this.forceRefresh = forceRefresh;
        this.imId = imId;
        this.reqPara = reqPara;
        this.callback = callback;
    }

    @SuppressLint("LongLogTag")
    public QueryUserInfoRequest(Parcel in) {
        // A null parcel leaves every field at its default: false, 0, null and null.
        if (in != null) {
            // The boolean travels as an int, and any nonzero value reads as true, so the 1 written
            // for true comes back true and 0 comes back false.
            forceRefresh = in.readInt() != 0;
            imId = in.readLong();
            reqPara = in.readString();
            callback = in.readStrongBinder();
        }
    }

    public boolean getForceRefresh() {
        return forceRefresh;
    }

    public long getImId() {
        return imId;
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

    @SuppressLint("LongLogTag")
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        if (dest == null) {
            return;
        }
        // The flag is encoded as 1 or 0 so that readInt in the constructor can decode it.
        dest.writeInt(forceRefresh ? 1 : 0);
        dest.writeLong(imId);
        dest.writeString(reqPara);
        dest.writeStrongBinder(callback);
    }
}
