/*
 * Sends the acting imId, a group id, a request parameter string, a list of member ids and a
 * callback binder across processes as a Parcelable. On both the read and the write side, the list
 * sits between the string and the binder.
 */
package com.hihonor.immanager.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class IMDowngradeToRegularMemberRequest implements Parcelable {
    public static final Creator<IMDowngradeToRegularMemberRequest> CREATOR = new Creator<IMDowngradeToRegularMemberRequest>() {
        public IMDowngradeToRegularMemberRequest createFromParcel(Parcel in) {
            return new IMDowngradeToRegularMemberRequest(in);
        }

        public IMDowngradeToRegularMemberRequest[] newArray(int size) {
            return new IMDowngradeToRegularMemberRequest[size];
        }
    };
    private IBinder callback;
    private long groupId;
    private long imId;
    private String reqPara;
    /**
     * Starts empty so the Parcel constructor can fill it through readList. The regular constructor
     * replaces it with the caller's list object, so caller and request share that list.
     */
    private List<Long> userList = new ArrayList();

    public IMDowngradeToRegularMemberRequest(long imId, long groupId,
        String reqPara, List<Long> userList, IBinder callback) {
        this.imId = imId;
        this.groupId = groupId;
        this.reqPara = reqPara;
        this.userList = userList;
        this.callback = callback;
    }

    public IMDowngradeToRegularMemberRequest(Parcel parcel) {
        this.imId = parcel.readLong();
        this.groupId = parcel.readLong();
        this.reqPara = parcel.readString();
        // readList appends into the pre-built list, so a sent list holding ids 5 and 7 arrives as
        // a two-element list of Long.
        parcel.readList(this.userList, Long.class.getClassLoader());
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

    public long getImId() {
        return this.imId;
    }

    public String getReqPara() {
        return this.reqPara;
    }

    public List<Long> getUserList() {
        return this.userList;
    }

    /**
     * The sequence imId, groupId, reqPara, userList, callback must match the Parcel constructor
     * step for step.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        if (parcel != null) {
            parcel.writeLong(this.imId);
            parcel.writeLong(this.groupId);
            parcel.writeString(this.reqPara);
            parcel.writeList(this.userList);
            parcel.writeStrongBinder(this.callback);
        }
    }
}
