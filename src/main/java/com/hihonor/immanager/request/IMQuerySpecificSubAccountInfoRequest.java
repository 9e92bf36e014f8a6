/*
 * Carries a query for one sub-account under a main IM id across a Binder boundary, with both ids,
 * a request-parameter string, a force-refresh flag and a callback binder. writeToParcel flattens
 * the fields in a fixed order, and CREATOR rebuilds the object through the Parcel constructor,
 * which reads them back in that same order.
 */
package com.hihonor.immanager.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class IMQuerySpecificSubAccountInfoRequest implements Parcelable {
    private long imId;

    private long subImId;

    private String reqPara;

    private boolean forceRefresh;

    private IBinder callback;

    public IMQuerySpecificSubAccountInfoRequest(Parcel in) {
        // When the parcel is null the object is still created, with imId and subImId at 0, reqPara
        // and callback null and forceRefresh false.
        if (in != null) {
            imId = in.readLong();
            subImId = in.readLong();
            reqPara = in.readString();
            // The boolean is stored as an int, 1 for true and 0 for false; any nonzero value reads
            // back as true.
            forceRefresh = in.readInt() != 0;
            callback = in.readStrongBinder();
        }
    }

    public static final Creator<IMQuerySpecificSubAccountInfoRequest> CREATOR = new Creator<IMQuerySpecificSubAccountInfoRequest>() {
        @Override
        public IMQuerySpecificSubAccountInfoRequest createFromParcel(Parcel in) {
            return new IMQuerySpecificSubAccountInfoRequest(in);
        }

        @Override
        public IMQuerySpecificSubAccountInfoRequest[] newArray(int size) {
            return new IMQuerySpecificSubAccountInfoRequest[size];
        }
    };

    public IMQuerySpecificSubAccountInfoRequest(long imId, long subImId, String reqPara, boolean forceRefresh, IBinder callback) {
        this.imId = imId;
        this.subImId = subImId;
        this.reqPara = reqPara;
        this.forceRefresh = forceRefresh;
        this.callback = callback;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // The parameter is annotated @NonNull, but a null parcel is still guarded against and
        // results in nothing being written.
        if (parcel != null) {
            parcel.writeLong(imId);
            parcel.writeLong(subImId);
            parcel.writeString(reqPara);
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

    public long getImId() {
        return imId;
    }

    public String getReqPara() {
        return reqPara;
    }

    public long getSubImId() {
        return subImId;
    }
}
