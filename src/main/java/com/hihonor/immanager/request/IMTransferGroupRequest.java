/*
 * Carries a group-transfer request across a Binder boundary: a group id, the IM id it moves from,
 * the IM id it moves to, a request-parameter string and a callback binder. The sender writes it
 * with writeToParcel, and the receiver rebuilds it through CREATOR and reads it with the getters;
 * both sides depend on one shared field order.
 */
package com.hihonor.immanager.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class IMTransferGroupRequest implements Parcelable {
    private long oldImId;

    private long newImId;

    private long groupId;

    private String reqPara;

    private IBinder callback;

    /**
     * Reads three longs, then a string, then a binder; because oldImId and newImId are both longs,
     * swapping their reads on one side would silently reverse the direction of the transfer rather
     * than fail.
     */
    public IMTransferGroupRequest(Parcel in) {
        oldImId = in.readLong();
        newImId = in.readLong();
        groupId = in.readLong();
        reqPara = in.readString();
        callback = in.readStrongBinder();
    }

    public static final Creator<IMTransferGroupRequest> CREATOR = new Creator<IMTransferGroupRequest>() {
        @Override
        public IMTransferGroupRequest createFromParcel(Parcel in) {
            return new IMTransferGroupRequest(in);
        }

        @Override
        public IMTransferGroupRequest[] newArray(int size) {
            return new IMTransferGroupRequest[size];
        }
    };

    public IMTransferGroupRequest(long oldImId, long newImId, long groupId, String reqPara, IBinder callback) {
        this.oldImId = oldImId;
        this.newImId = newImId;
        this.groupId = groupId;
        this.reqPara = reqPara;
        this.callback = callback;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null parcel is ignored, leaving nothing written.
        if (parcel != null) {
            parcel.writeLong(oldImId);
            parcel.writeLong(newImId);
            parcel.writeLong(groupId);
            parcel.writeString(reqPara);
            parcel.writeStrongBinder(callback);
        }
    }

    public IBinder getCallback() {
        return callback;
    }

    public long getGroupId() {
        return groupId;
    }

    public long getNewImId() {
        return newImId;
    }

    public long getOldImId() {
        return oldImId;
    }

    public String getReqPara() {
        return reqPara;
    }
}
