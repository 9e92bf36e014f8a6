/*
 * Bundles three ids, groupId, imId and parentImId, with a request parameter string and a callback
 * binder into a Parcelable passed between processes. Serialization relies on position alone, so
 * the field order in the Parcel constructor and in writeToParcel has to stay identical.
 */
package com.hihonor.immanager.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class IMDeleteRelationOfMigrateGroupRequest implements Parcelable {
    public static final Creator<IMDeleteRelationOfMigrateGroupRequest> CREATOR = new Creator<IMDeleteRelationOfMigrateGroupRequest>() {
        public IMDeleteRelationOfMigrateGroupRequest createFromParcel(Parcel in) {
            return new IMDeleteRelationOfMigrateGroupRequest(in);
        }

        public IMDeleteRelationOfMigrateGroupRequest[] newArray(int size) {
            return new IMDeleteRelationOfMigrateGroupRequest[size];
        }
    };
    private IBinder callback;
    private long groupId;
    private long imId;
    private long parentImId;
    private String reqPara;

    /**
     * The first three reads are all longs, so this order alone tells them apart. Reading imId
     * first, for instance, would return the group id as imId.
     */
    public IMDeleteRelationOfMigrateGroupRequest(Parcel parcel) {
        this.groupId = parcel.readLong();
        this.imId = parcel.readLong();
        this.parentImId = parcel.readLong();
        this.reqPara = parcel.readString();
        this.callback = parcel.readStrongBinder();
    }

    /**
     * In this constructor groupId comes before imId, so callers must pass the group id as the
     * first argument.
     */
    public IMDeleteRelationOfMigrateGroupRequest(long groupId, long imId, long parentImId,
        String reqPara, IBinder callback) {
        this.groupId = groupId;
        this.imId = imId;
        this.parentImId = parentImId;
        this.reqPara = reqPara;
        this.callback = callback;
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

    public long getParentImId() {
        return this.parentImId;
    }

    public String getReqPara() {
        return this.reqPara;
    }

    /**
     * A null parcel is ignored; otherwise the writes mirror the read order in the Parcel
     * constructor.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        if (parcel != null) {
            parcel.writeLong(this.groupId);
            parcel.writeLong(this.imId);
            parcel.writeLong(this.parentImId);
            parcel.writeString(this.reqPara);
            parcel.writeStrongBinder(this.callback);
        }
    }
}
