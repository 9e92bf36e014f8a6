/*
 * Describes a lookup of group member cards: who asks, which group, which member ids and whether to
 * force a refresh. It also carries a request parameter string and a callback binder. It crosses
 * processes as a Parcelable whose constructor reads fields in the order writeToParcel writes them.
 */
package com.hihonor.immanager.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class IMGetGroupMembersCardsRequest implements Parcelable {
    public static final Creator<IMGetGroupMembersCardsRequest> CREATOR = new Creator<IMGetGroupMembersCardsRequest>() {
        public IMGetGroupMembersCardsRequest createFromParcel(Parcel in) {
            return new IMGetGroupMembersCardsRequest(in);
        }

        public IMGetGroupMembersCardsRequest[] newArray(int size) {
            return new IMGetGroupMembersCardsRequest[size];
        }
    };
    private IBinder callback;
    /**
     * Encoded by hand as an int: writeToParcel sends 1 or 0, and the reader treats any nonzero
     * value as true.
     */
    private boolean forceRefresh;
    private long groupId;
    private long imId;
    private String reqPara;
    private List<Long> userList = new ArrayList();

    public IMGetGroupMembersCardsRequest(long imId, long groupId, String reqPara,
        List<Long> userList, boolean forceRefresh, IBinder callback) {
        this.imId = imId;
        this.groupId = groupId;
        this.reqPara = reqPara;
        this.userList = userList;
        this.forceRefresh = forceRefresh;
        this.callback = callback;
    }

    public IMGetGroupMembersCardsRequest(Parcel parcel) {
        this.imId = parcel.readLong();
        this.groupId = parcel.readLong();
        this.reqPara = parcel.readString();
        // Appends into the default empty list; in the stream, the ids follow reqPara.
        parcel.readList(this.userList, Long.class.getClassLoader());
        // For example, a written 1 reads back as true and a written 0 as false.
        this.forceRefresh = parcel.readInt() != 0;
        this.callback = parcel.readStrongBinder();
    }

    public int describeContents() {
        return 0;
    }

    public IBinder getCallback() {
        return this.callback;
    }

    public boolean getForceRefresh() {
        return this.forceRefresh;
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

    /**
     * Returns the stored list itself. The constructor also keeps the caller's list as is, so all
     * three share one object.
     */
    public List<Long> getUserList() {
        return this.userList;
    }

    /**
     * forceRefresh goes after the list and before the binder, matching the read side.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        if (parcel != null) {
            parcel.writeLong(this.imId);
            parcel.writeLong(this.groupId);
            parcel.writeString(this.reqPara);
            parcel.writeList(this.userList);
            parcel.writeInt(this.forceRefresh ? 1 : 0);
            parcel.writeStrongBinder(this.callback);
        }
    }
}
