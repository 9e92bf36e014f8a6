/*
 * Holds a sub account imId, a user id string, a request parameter string and a callback binder for
 * a migrate-group call across processes. Reads and writes follow one order: subImId, userId,
 * reqPara, callback.
 */
package com.hihonor.immanager.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class IMMigrateGroupRequest implements Parcelable {
    public static final Creator<IMMigrateGroupRequest> CREATOR = new Creator<IMMigrateGroupRequest>() {
        public IMMigrateGroupRequest createFromParcel(Parcel in) {
            return new IMMigrateGroupRequest(in);
        }

        public IMMigrateGroupRequest[] newArray(int size) {
            return new IMMigrateGroupRequest[size];
        }
    };
    private IBinder callback;
    private String reqPara;
    private long subImId;
    private String userId;

    public IMMigrateGroupRequest(long subImId, String userId, String reqPara, IBinder callback) {
        this.subImId = subImId;
        this.userId = userId;
        this.reqPara = reqPara;
        this.callback = callback;
    }

    public IMMigrateGroupRequest(Parcel parcel) {
        this.subImId = parcel.readLong();
        // userId and reqPara are both strings, so their order here must match writeToParcel, or
        // the two values swap without any error.
        this.userId = parcel.readString();
        this.reqPara = parcel.readString();
        this.callback = parcel.readStrongBinder();
    }

    public int describeContents() {
        return 0;
    }

    public IBinder getCallback() {
        return this.callback;
    }

    public String getReqPara() {
        return this.reqPara;
    }

    public long getSubImId() {
        return this.subImId;
    }

    public String getUserId() {
        return this.userId;
    }

    /**
     * Nothing is written for a null parcel; otherwise one long, two strings and one binder are
     * appended.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        if (parcel != null) {
            parcel.writeLong(this.subImId);
            parcel.writeString(this.userId);
            parcel.writeString(this.reqPara);
            parcel.writeStrongBinder(this.callback);
        }
    }
}
