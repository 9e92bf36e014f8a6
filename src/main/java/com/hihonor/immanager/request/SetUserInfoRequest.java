/*
 * Bundles an IM id, a request parameter, a user info payload and a callback binder into a
 * Parcelable, so that a user-info update can cross a Binder call together with a reply channel.
 */
package com.hihonor.immanager.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class SetUserInfoRequest implements Parcelable {
    private long imId;

    private String reqPara;

    private String userInfo;

    private IBinder callback;

    public static final Creator<SetUserInfoRequest> CREATOR = new Creator<SetUserInfoRequest>() {
        @Override
        public SetUserInfoRequest createFromParcel(Parcel in) {
            return new SetUserInfoRequest(in);
        }

        @Override
        public SetUserInfoRequest[] newArray(int size) {
            return new SetUserInfoRequest[size];
        }
    };

    public SetUserInfoRequest(long imId, String reqPara, String userInfo, IBinder callback) {
        this.imId = imId;
        this.reqPara = reqPara;
        this.userInfo = userInfo;
        this.callback = callback;
    }

    /**
     * Consumes the five slots writeToParcel emits, in the same order; a mismatch in count or order
     * would misread every value that follows.
     */
    public SetUserInfoRequest(Parcel in) {
        imId = in.readLong();
        reqPara = in.readString();
        userInfo = in.readString();
        callback = in.readStrongBinder();
        reqPara = in.readString();
    }

    public long getImId() {
        return imId;
    }

    public String getReqPara() {
        return reqPara;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public IBinder getCallback() {
        return callback;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        if (dest == null) {
            return;
        }
        // Writes a long, two strings, a binder and a string; the Parcel constructor reads those
        // same five slots in this order.
        dest.writeLong(imId);
        dest.writeString(reqPara);
        dest.writeString(userInfo);
        dest.writeStrongBinder(callback);
        dest.writeString(reqPara);
    }
}
