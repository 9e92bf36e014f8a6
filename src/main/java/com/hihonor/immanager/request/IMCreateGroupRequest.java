/*
 * Wraps the creator's imId, a request parameter string, extra group info text and a callback
 * binder for a create-group call across processes. The Parcel constructor reads exactly what
 * writeToParcel writes: one long, two strings, one binder.
 */
package com.hihonor.immanager.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class IMCreateGroupRequest implements Parcelable {
    public static final Creator<IMCreateGroupRequest> CREATOR = new Creator<IMCreateGroupRequest>() {
        public IMCreateGroupRequest createFromParcel(Parcel in) {
            return new IMCreateGroupRequest(in);
        }

        public IMCreateGroupRequest[] newArray(int size) {
            return new IMCreateGroupRequest[size];
        }
    };
    private IBinder callback;
    private String groupExInfo;
    private long imId;
    private String reqPara;

    public IMCreateGroupRequest(long imId, String reqPara, String groupExInfo, IBinder callback) {
        this.imId = imId;
        this.reqPara = reqPara;
        this.groupExInfo = groupExInfo;
        this.callback = callback;
    }

    public IMCreateGroupRequest(Parcel parcel) {
        this.imId = parcel.readLong();
        // reqPara comes before groupExInfo on both sides. Both are strings, so a mismatch would
        // not fail but would quietly swap their contents.
        this.reqPara = parcel.readString();
        this.groupExInfo = parcel.readString();
        this.callback = parcel.readStrongBinder();
    }

    public int describeContents() {
        return 0;
    }

    public IBinder getCallback() {
        return this.callback;
    }

    public String getGroupExInfo() {
        return this.groupExInfo;
    }

    public long getImId() {
        return this.imId;
    }

    public String getReqPara() {
        return this.reqPara;
    }

    /**
     * Skips every write when parcel is null, leaving nothing in the destination for this object.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        if (parcel != null) {
            parcel.writeLong(this.imId);
            parcel.writeString(this.reqPara);
            parcel.writeString(this.groupExInfo);
            parcel.writeStrongBinder(this.callback);
        }
    }
}
