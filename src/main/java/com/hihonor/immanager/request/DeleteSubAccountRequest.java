/*
 * Packs the ids for deleting a sub account, a request parameter string and a callback binder into
 * a Parcelable for cross-process calls. The fields travel in the fixed order imId, subImId,
 * reqPara, callback, and the Parcel constructor and writeToParcel both follow it.
 */
package com.hihonor.immanager.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class DeleteSubAccountRequest implements Parcelable {
    public static final Creator<DeleteSubAccountRequest> CREATOR = new Creator<DeleteSubAccountRequest>() {
        public DeleteSubAccountRequest createFromParcel(Parcel in) {
            return new DeleteSubAccountRequest(in);
        }

        public DeleteSubAccountRequest[] newArray(int size) {
            return new DeleteSubAccountRequest[size];
        }
    };
    private IBinder callback;
    private long imId;
    private String reqPara;
    private long subImId;

    /**
     * Expects a non-null parcel positioned at this object's first long. The two longs are told
     * apart only by position, so swapping them in either method silently exchanges imId and
     * subImId.
     */
    public DeleteSubAccountRequest(Parcel parcel) {
        this.imId = parcel.readLong();
        this.subImId = parcel.readLong();
        this.reqPara = parcel.readString();
        this.callback = parcel.readStrongBinder();
    }

    public DeleteSubAccountRequest(long imId, long subImId, String reqPara, IBinder callback) {
        this.imId = imId;
        this.subImId = subImId;
        this.reqPara = reqPara;
        this.callback = callback;
    }

    public int describeContents() {
        return 0;
    }

    public IBinder getCallback() {
        return this.callback;
    }

    public long getImId() {
        return this.imId;
    }

    public String getReqPara() {
        return this.reqPara;
    }

    public long getSubImId() {
        return this.subImId;
    }

    /**
     * A null parcel gets nothing written; otherwise two longs, one string and one binder are
     * appended.
     */
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        if (parcel != null) {
            parcel.writeLong(this.imId);
            parcel.writeLong(this.subImId);
            parcel.writeString(this.reqPara);
            parcel.writeStrongBinder(this.callback);
        }
    }
}
