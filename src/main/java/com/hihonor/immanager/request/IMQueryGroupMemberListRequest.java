/*
 * Carries a group-member-list query across a Binder boundary: an IM id, a request-parameter
 * string, a group id, a second request-info string, a force-refresh flag and a callback binder.
 * The sender flattens it with writeToParcel, and the receiver rebuilds it through CREATOR and the
 * Parcel constructor, then reads the values back with the getters. Both sides must keep the same
 * field order.
 */
package com.hihonor.immanager.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class IMQueryGroupMemberListRequest implements Parcelable {
    private long imId;

    private String reqPara;

    private long groupId;

    private String reqInfo;

    private boolean forceRefresh;

    private IBinder callback;

    /**
     * Reads long, string, long, string, int, binder; the two strings and two longs alternate, so
     * swapping reqPara and reqInfo on one side only would hand each getter the other's value
     * without any error.
     */
    public IMQueryGroupMemberListRequest(Parcel in) {
        imId = in.readLong();
        reqPara = in.readString();
        groupId = in.readLong();
        reqInfo = in.readString();
        // The flag arrives as an int; 1 from writeToParcel gives true, 0 gives false, and any
        // other nonzero value also gives true.
        forceRefresh = in.readInt() != 0;
        callback = in.readStrongBinder();
    }

    public static final Creator<IMQueryGroupMemberListRequest> CREATOR = new Creator<IMQueryGroupMemberListRequest>() {
        @Override
        public IMQueryGroupMemberListRequest createFromParcel(Parcel in) {
            return new IMQueryGroupMemberListRequest(in);
        }

        @Override
        public IMQueryGroupMemberListRequest[] newArray(int size) {
            return new IMQueryGroupMemberListRequest[size];
        }
    };

    public IMQueryGroupMemberListRequest(long imId, String reqPara, long groupId, String reqInfo, boolean forceRefresh, IBinder callback) {
        this.imId = imId;
        this.reqPara = reqPara;
        this.groupId = groupId;
        this.reqInfo = reqInfo;
        this.forceRefresh = forceRefresh;
        this.callback = callback;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null parcel is skipped silently, leaving it unwritten.
        if (parcel != null) {
            parcel.writeLong(imId);
            parcel.writeString(reqPara);
            parcel.writeLong(groupId);
            parcel.writeString(reqInfo);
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

    public String getReqInfo() {
        return reqInfo;
    }

    public String getReqPara() {
        return reqPara;
    }
}
