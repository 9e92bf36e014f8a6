/*
 * Carries the owner's imId, the id of the group to destroy, a request parameter string and a
 * callback binder as a Parcelable for cross-process calls. Both the Parcel constructor and
 * writeToParcel handle ownerImId, groupId, reqPara, callback in that order.
 */
package com.hihonor.immanager.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class IMDestroyGroupRequest implements Parcelable {
    public static final Creator<IMDestroyGroupRequest> CREATOR = new Creator<IMDestroyGroupRequest>() {
        public IMDestroyGroupRequest createFromParcel(Parcel in) {
            return new IMDestroyGroupRequest(in);
        }

        public IMDestroyGroupRequest[] newArray(int size) {
            return new IMDestroyGroupRequest[size];
        }
    };
    private IBinder callback;
    private long groupId;
    private long ownerImId;
    private String reqPara;

    public IMDestroyGroupRequest(long ownerImId, long groupId, String reqPara, IBinder callback) {
        this.ownerImId = ownerImId;
        this.groupId = groupId;
        this.reqPara = reqPara;
        this.callback = callback;
    }

    /**
     * Both ids are longs, so only their position tells ownerImId from groupId, and the writer must
     * keep the owner first.
     */
    public IMDestroyGroupRequest(Parcel parcel) {
        this.ownerImId = parcel.readLong();
        this.groupId = parcel.readLong();
        this.reqPara = parcel.readString();
        this.callback = parcel.readStrongBinder();
    }

    public int describeContents() {
        return 0;
    }

    public IBinder getCallback() {
        return this.callback;
    }

    public long getGroupId() {
        return this.groupId;
    }

    public long getOwnerImId() {
        return this.ownerImId;
    }

    public String getReqPara() {
        return this.reqPara;
    }

    /**
     * Writes nothing for a null parcel; otherwise appends two longs, one string and one binder.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        if (parcel != null) {
            parcel.writeLong(this.ownerImId);
            parcel.writeLong(this.groupId);
            parcel.writeString(this.reqPara);
            parcel.writeStrongBinder(this.callback);
        }
    }
}
