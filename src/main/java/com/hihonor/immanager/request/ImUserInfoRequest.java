/*
 * Carries a user-info request across a Binder boundary. Four constructors each fill a different
 * subset of the fields: a base IM id and parameter string, plus an optional QR string, sub-account
 * id or user-info string. writeToParcel always sends all six fields, so fields a constructor did
 * not set travel as null or 0. The Parcel constructor reads them back in the same order.
 */
package com.hihonor.immanager.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class ImUserInfoRequest implements Parcelable {
    private long imId;

    private String reqPara;

    private String qrInfo;

    private IBinder callback;

    /**
     * Stays 0 when the object comes from either of the first two constructors.
     */
    private long subImId;

    private String userInfo;

    /**
     * Sets only the id, the parameter string and the callback; qrInfo and userInfo stay null, and
     * subImId stays 0.
     */
    public ImUserInfoRequest(long imId, String reqPara, IBinder callback) {
        this.imId = imId;
        this.reqPara = reqPara;
        this.callback = callback;
    }

    /**
     * Adds the QR string to the base fields; subImId stays 0 and userInfo stays null.
     */
    public ImUserInfoRequest(long imId, String reqPara, String qrInfo, IBinder callback) {
        this.imId = imId;
        this.reqPara = reqPara;
        this.qrInfo = qrInfo;
        this.callback = callback;
    }

    /**
     * Sets the sub-account id and the user-info string; qrInfo stays null.
     */
    public ImUserInfoRequest(long imId, String reqPara, long subImId, String userInfo, IBinder callback) {
        this.imId = imId;
        this.reqPara = reqPara;
        this.subImId = subImId;
        this.userInfo = userInfo;
        this.callback = callback;
    }

    /**
     * Sets the sub-account id without user info, so userInfo and qrInfo stay null.
     */
    public ImUserInfoRequest(long imId, String reqPara, long subImId, IBinder callback) {
        this.imId = imId;
        this.reqPara = reqPara;
        this.subImId = subImId;
        this.callback = callback;
    }

    /**
     * The callback is read fourth, between the two strings and the sub-account id, matching
     * writeToParcel. Moving it on one side only would misread every field after it.
     */
    public ImUserInfoRequest(Parcel in) {
        imId = in.readLong();
        reqPara = in.readString();
        qrInfo = in.readString();
        callback = in.readStrongBinder();
        subImId = in.readLong();
        userInfo = in.readString();
    }

    public static final Creator<ImUserInfoRequest> CREATOR = new Creator<ImUserInfoRequest>() {
        @Override
        public ImUserInfoRequest createFromParcel(Parcel in) {
            return new ImUserInfoRequest(in);
        }

        @Override
        public ImUserInfoRequest[] newArray(int size) {
            return new ImUserInfoRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // Writes all six fields regardless of which constructor built the object. The parcel is
        // used without a null check.
        parcel.writeLong(imId);
        parcel.writeString(reqPara);
        parcel.writeString(qrInfo);
        parcel.writeStrongBinder(callback);
        parcel.writeLong(subImId);
        parcel.writeString(userInfo);
    }

    public IBinder getCallback() {
        return callback;
    }

    public long getImId() {
        return imId;
    }

    public String getQrInfo() {
        return qrInfo;
    }

    public String getReqPara() {
        return reqPara;
    }

    public long getSubImId() {
        return subImId;
    }

    public String getUserInfo() {
        return userInfo;
    }
}
