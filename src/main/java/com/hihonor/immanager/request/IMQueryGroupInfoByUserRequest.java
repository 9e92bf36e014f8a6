/*
 * Carries a query for the groups tied to one IM id across a Binder boundary, together with a
 * request-parameter string, a force-refresh flag and a callback binder. The receiving side
 * rebuilds it through CREATOR from the Parcel constructor, which must read fields in the same
 * order writeToParcel writes them.
 */
package com.hihonor.immanager.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class IMQueryGroupInfoByUserRequest implements Parcelable {
    private long imId;

    private String reqPara;

    private boolean forceRefresh;

    private IBinder callback;

    /**
     * Reads long, string, int, binder in the order writeToParcel wrote them; a change to one side
     * alone shifts every later field.
     */
    public IMQueryGroupInfoByUserRequest(Parcel in) {
        imId = in.readLong();
        reqPara = in.readString();
        // The boolean is carried as an int, 1 or 0, and any nonzero value reads back as true.
        forceRefresh = in.readInt() != 0;
        callback = in.readStrongBinder();
    }

    public static final Creator<IMQueryGroupInfoByUserRequest> CREATOR = new Creator<IMQueryGroupInfoByUserRequest>() {
        @Override
        public IMQueryGroupInfoByUserRequest createFromParcel(Parcel in) {
            return new IMQueryGroupInfoByUserRequest(in);
        }

        @Override
        public IMQueryGroupInfoByUserRequest[] newArray(int size) {
            return new IMQueryGroupInfoByUserRequest[size];
        }
    };

    public IMQueryGroupInfoByUserRequest(long imId, String reqPara, boolean forceRefresh, IBinder callback) {
        this.imId = imId;
        this.reqPara = reqPara;
        this.forceRefresh = forceRefresh;
        this.callback = callback;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // With a null parcel nothing is written and no error is raised.
        if (parcel != null) {
            parcel.writeLong(imId);
            parcel.writeString(reqPara);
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

    public long getImId() {
        return imId;
    }

    public String getReqPara() {
        return reqPara;
    }
}
