/*
 * Holds the arguments for several group management operations in one Parcelable, so a single type
 * crosses the process boundary for each of them. Each constructor fills a different subset, such
 * as group info, QR info, a reason or a member list, and leaves the rest null, 0 or an empty list.
 * The Parcel constructor and writeToParcel move all nine fields in the same order, whichever
 * constructor built the object.
 */
package com.hihonor.immanager.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GroupManageRequest implements Parcelable {
    public static final Creator<GroupManageRequest> CREATOR = new Creator<GroupManageRequest>() {
        public GroupManageRequest createFromParcel(Parcel in) {
            return new GroupManageRequest(in);
        }

        public GroupManageRequest[] newArray(int size) {
            return new GroupManageRequest[size];
        }
    };
    /**
     * No constructor takes businessId, so an object built here sends 0. A different value can only
     * arrive through the Parcel constructor.
     */
    private int businessId;
    private IBinder callback;
    private long groupId;
    private String groupInfo;
    private long imId;
    private String qrInfo;
    private String reason;
    private String reqPara;
    /**
     * Starts as an empty list so that constructors without a member list, and the Parcel
     * constructor, always have a list. The list-taking constructors replace it with the caller's
     * own list object.
     */
    private List<Long> userList = new ArrayList();

    public GroupManageRequest(long imId, long groupId, String reqPara, IBinder callback) {
        this.groupId = groupId;
        this.imId = imId;
        this.callback = callback;
        this.reqPara = reqPara;
    }

    public GroupManageRequest(long imId, long groupId, String groupInfo, String reqPara,
        IBinder callback) {
        this.groupId = groupId;
        this.imId = imId;
        this.groupInfo = groupInfo;
        this.callback = callback;
        this.reqPara = reqPara;
    }

    public GroupManageRequest(long imId, long groupId, String reason,
        List<Long> userList, String reqPara, IBinder callback) {
        this.imId = imId;
        this.groupId = groupId;
        this.userList = userList;
        this.reason = reason;
        this.callback = callback;
        this.reqPara = reqPara;
    }

    public GroupManageRequest(long imId, long groupId,
        List<Long> userList, String reqPara, IBinder callback) {
        this.imId = imId;
        this.groupId = groupId;
        this.userList = userList;
        this.callback = callback;
        this.reqPara = reqPara;
    }

    /**
     * Sets no groupId, so it stays 0, and getGroupInfo and getReason return null.
     */
    public GroupManageRequest(long imId, String qrInfo, String reqPara, IBinder callback) {
        this.imId = imId;
        this.qrInfo = qrInfo;
        this.callback = callback;
        this.reqPara = reqPara;
    }

    public GroupManageRequest(Parcel parcel) {
        this.imId = parcel.readLong();
        this.businessId = parcel.readInt();
        this.groupId = parcel.readLong();
        // readList appends into the default empty list, so afterwards the list holds the ids that
        // were written, in their written order.
        parcel.readList(this.userList, Long.class.getClassLoader());
        this.callback = parcel.readStrongBinder();
        this.qrInfo = parcel.readString();
        this.groupInfo = parcel.readString();
        this.reason = parcel.readString();
        this.reqPara = parcel.readString();
    }

    public int describeContents() {
        return 0;
    }

    public int getBusinessId() {
        return this.businessId;
    }

    public IBinder getCallback() {
        return this.callback;
    }

    public long getGroupId() {
        return this.groupId;
    }

    public String getGroupInfo() {
        return this.groupInfo;
    }

    public long getImId() {
        return this.imId;
    }

    public String getQrInfo() {
        return this.qrInfo;
    }

    public String getReason() {
        return this.reason;
    }

    public String getReqPara() {
        return this.reqPara;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this request and in
     * any later writeToParcel.
     */
    public List<Long> getUserList() {
        return this.userList;
    }

    /**
     * The order mirrors the Parcel constructor: imId, businessId, groupId, userList, callback,
     * then the four strings. For example, writing groupInfo before qrInfo would make the reader
     * swap those two values without any error.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        if (parcel != null) {
            parcel.writeLong(this.imId);
            parcel.writeInt(this.businessId);
            parcel.writeLong(this.groupId);
            parcel.writeList(this.userList);
            parcel.writeStrongBinder(this.callback);
            parcel.writeString(this.qrInfo);
            parcel.writeString(this.groupInfo);
            parcel.writeString(this.reason);
            parcel.writeString(this.reqPara);
        }
    }
}
