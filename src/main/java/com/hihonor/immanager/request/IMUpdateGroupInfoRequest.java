/*
 * Carries a group-info update across a Binder boundary: an IM id, a request-parameter string, a
 * group id, the new group-info string, a flag marking an update of several items at once, and a
 * callback binder. The sender flattens it with writeToParcel, and the receiver rebuilds it through
 * CREATOR and the Parcel constructor before reading it with the getters. The read and write orders
 * must stay identical.
 */
package com.hihonor.immanager.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class IMUpdateGroupInfoRequest implements Parcelable {
    private long imId;

    private String reqPara;

    private long groupId;

    private String groupInfo;

    private boolean updateMultipleInfoFlag;

    private IBinder callback;

    /**
     * Reads long, string, long, string, int, binder, mirroring writeToParcel; a field added to one
     * side must be added at the same position on the other.
     */
    public IMUpdateGroupInfoRequest(Parcel in) {
        imId = in.readLong();
        reqPara = in.readString();
        groupId = in.readLong();
        groupInfo = in.readString();
        // The flag is carried as an int, 1 for true and 0 for false; any nonzero value decodes as
        // true.
        updateMultipleInfoFlag = in.readInt() != 0;
        callback = in.readStrongBinder();
    }

    public static final Creator<IMUpdateGroupInfoRequest> CREATOR = new Creator<IMUpdateGroupInfoRequest>() {
        @Override
        public IMUpdateGroupInfoRequest createFromParcel(Parcel in) {
            return new IMUpdateGroupInfoRequest(in);
        }

        @Override
        public IMUpdateGroupInfoRequest[] newArray(int size) {
            return new IMUpdateGroupInfoRequest[size];
        }
    };

    public IMUpdateGroupInfoRequest(long imId, String reqPara, long groupId, String groupInfo, boolean updateMultipleInfoFlag, IBinder callback) {
        this.imId = imId;
        this.reqPara = reqPara;
        this.groupId = groupId;
        this.groupInfo = groupInfo;
        this.updateMultipleInfoFlag = updateMultipleInfoFlag;
        this.callback = callback;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null parcel is skipped and nothing is written.
        if (parcel != null) {
            parcel.writeLong(imId);
            parcel.writeString(reqPara);
            parcel.writeLong(groupId);
            parcel.writeString(groupInfo);
            parcel.writeInt(updateMultipleInfoFlag ? 1 : 0);
            parcel.writeStrongBinder(callback);
        }
    }

    public IBinder getCallback() {
        return callback;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getGroupInfo() {
        return groupInfo;
    }

    public long getImId() {
        return imId;
    }

    public String getReqPara() {
        return reqPara;
    }

    public boolean getUpdateMultipleInfoFlag() {
        return updateMultipleInfoFlag;
    }
}
