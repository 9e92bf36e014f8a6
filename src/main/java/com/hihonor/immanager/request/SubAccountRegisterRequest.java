/*
 * Parcelable request carrying an IM id, a request parameter, user profile info and a callback
 * binder, written and read in that order.
 */
package com.hihonor.immanager.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class SubAccountRegisterRequest implements Parcelable {
    private long imId;

    private String reqPara;

    private String userProfileInfo;

    private IBinder callback;

    public static final Creator<SubAccountRegisterRequest> CREATOR = new Creator<SubAccountRegisterRequest>() {
        @Override
        public SubAccountRegisterRequest createFromParcel(Parcel in) {
            return new SubAccountRegisterRequest(in);
        }

        @Override
        public SubAccountRegisterRequest[] newArray(int size) {
            return new SubAccountRegisterRequest[size];
        }
    };

    /**
     * Unlike QueryUserInfoRequest, this constructor has no null check, so a null parcel fails on
     * the first read.
     */
    public SubAccountRegisterRequest(Parcel in) {
        imId = in.readLong();
        reqPara = in.readString();
        userProfileInfo = in.readString();
        callback = in.readStrongBinder();
    }

    /**
     * Stores values as given, including null strings or a null callback, which writeString and
     * writeStrongBinder both accept.
     */
    public SubAccountRegisterRequest(long imId, String reqPara, String userProfileInfo, IBinder callback) {
        this.imId = imId;
        this.reqPara = reqPara;
        this.userProfileInfo = userProfileInfo;
        this.callback = callback;
    }

    public long getImId() {
        return imId;
    }

    public String getReqPara() {
        return reqPara;
    }

    public String getUserProfileInfo() {
        return userProfileInfo;
    }

    public IBinder getCallback() {
        return callback;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // dest carries no @NonNull annotation here, but the guard behaves like the other request
        // classes and writes nothing.
        if (dest == null) {
            return;
        }
        dest.writeLong(imId);
        dest.writeString(reqPara);
        dest.writeString(userProfileInfo);
        dest.writeStrongBinder(callback);
    }
}
