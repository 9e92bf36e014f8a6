/*
 * Carries a group-details query across a Binder boundary: the caller builds it from an IM id, a
 * request-parameter string, a group id, a force-refresh flag and a callback binder, and the
 * receiving side rebuilds it through CREATOR and reads it back with the getters. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so the two must be
 * changed together.
 */
package com.hihonor.immanager.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class IMQueryGroupDetailsRequest implements Parcelable {
    private long imId;

    private String reqPara;

    private long groupId;

    private boolean forceRefresh;

    private IBinder callback;

    /**
     * Rebuilds the request from a parcel written by writeToParcel, reading long, string, long,
     * int, binder in that order; reading them in any other order would misread every field after
     * the first mismatch.
     */
    public IMQueryGroupDetailsRequest(Parcel in) {
        imId = in.readLong();
        reqPara = in.readString();
        groupId = in.readLong();
        // The flag travels as an int: writeToParcel stores 1 for true and 0 for false, and any
        // nonzero value reads back as true.
        forceRefresh = in.readInt() != 0;
        callback = in.readStrongBinder();
    }

    public static final Creator<IMQueryGroupDetailsRequest> CREATOR = new Creator<IMQueryGroupDetailsRequest>() {
        @Override
        public IMQueryGroupDetailsRequest createFromParcel(Parcel in) {
            return new IMQueryGroupDetailsRequest(in);
        }

        @Override
        public IMQueryGroupDetailsRequest[] newArray(int size) {
            return new IMQueryGroupDetailsRequest[size];
        }
    };

    public IMQueryGroupDetailsRequest(long imId, String reqPara, long groupId, boolean forceRefresh, IBinder callback) {
        this.imId = imId;
        this.reqPara = reqPara;
        this.groupId = groupId;
        this.forceRefresh = forceRefresh;
        this.callback = callback;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null parcel writes nothing and raises no error.
        if (parcel != null) {
            parcel.writeLong(imId);
            parcel.writeString(reqPara);
            parcel.writeLong(groupId);
            parcel.writeInt(forceRefresh ? 1 : 0);
            parcel.writeStrongBinder(callback);
        }
    }

    public IBinder getCallback() {
        return callback;
    }

    public boolean getForceRefresh() {
        return forceRefresh;
    }

    public long getGroupId() {
        return groupId;
    }

    public long getImId() {
        return imId;
    }

    public String getReqPara() {
        return reqPara;
    }
}
