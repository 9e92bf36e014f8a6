/*
 * Carries a request to update the extension field of a group member across a Binder boundary: an
 * IM id, a request-parameter string, a group id, the new extension-info string and a callback
 * binder. The Parcel constructor reads fields in the same order writeToParcel writes them, and
 * CREATOR uses that constructor to rebuild the request on the receiving side.
 */
package com.hihonor.immanager.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class IMUpdateExtFieldOfGroupMemberRequest implements Parcelable {
    private long imId;

    private String reqPara;

    private long groupId;

    private String extInfo;

    private IBinder callback;

    /**
     * Reads long, string, long, string, binder; swapping the two string reads on one side only
     * would put the extension info into reqPara and the parameter string into extInfo without
     * raising an error.
     */
    public IMUpdateExtFieldOfGroupMemberRequest(Parcel in) {
        imId = in.readLong();
        reqPara = in.readString();
        groupId = in.readLong();
        extInfo = in.readString();
        callback = in.readStrongBinder();
    }

    public static final Creator<IMUpdateExtFieldOfGroupMemberRequest> CREATOR = new Creator<IMUpdateExtFieldOfGroupMemberRequest>() {
        @Override
        public IMUpdateExtFieldOfGroupMemberRequest createFromParcel(Parcel in) {
            return new IMUpdateExtFieldOfGroupMemberRequest(in);
        }

        @Override
        public IMUpdateExtFieldOfGroupMemberRequest[] newArray(int size) {
            return new IMUpdateExtFieldOfGroupMemberRequest[size];
        }
    };

    public IMUpdateExtFieldOfGroupMemberRequest(long imId, String reqPara, long groupId, String extInfo, IBinder callback) {
        this.imId = imId;
        this.reqPara = reqPara;
        this.groupId = groupId;
        this.extInfo = extInfo;
        this.callback = callback;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null parcel writes nothing.
        if (parcel != null) {
            parcel.writeLong(imId);
            parcel.writeString(reqPara);
            parcel.writeLong(groupId);
            parcel.writeString(extInfo);
            parcel.writeStrongBinder(callback);
        }
    }

    public IBinder getCallback() {
        return callback;
    }

    public String getExtInfo() {
        return extInfo;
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
