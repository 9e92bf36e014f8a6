/*
 * Holds the parameters of one device auth request and carries them between processes as a
 * Parcelable. writeToParcel writes the request id, service type, binder token, peer auth id and
 * owner package in that order, and the Parcel constructor reads them back in the same order, so a
 * new field must go at the same position in both. The public constructor sets only the first three
 * fields, and the other two are filled later through their setters.
 */
package com.hihonor.deviceauthengine;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parameters of one request sent to the device auth service: its id, the service type, the caller token, the peer auth id and the package it acts for.
 */
public class SessionInfo implements Parcelable {
    private String mReqId;

    private String mServiceType;

    private IBinder mToken;

    private byte[] mPeerAuthId;

    private String mOwnerPkgName;

    /**
     * Peer auth id and owner package stay null here; the Parcel writes null for them, and the
     * reading side gets null back.
     */
    public SessionInfo(String reqId, String serviceType, IBinder token) {
        mReqId = reqId;
        mServiceType = serviceType;
        mToken = token;
    }

    /**
     * Used by CREATOR; each read must match the type and position of the matching write in
     * writeToParcel, or every later field is read wrongly.
     */
    protected SessionInfo(Parcel in) {
        mReqId = in.readString();
        mServiceType = in.readString();
        // The token travels as a binder reference rather than as plain data; a null token comes
        // back as null.
        mToken = in.readStrongBinder();
        mPeerAuthId = in.createByteArray();
        mOwnerPkgName = in.readString();
    }

    public static final Creator<SessionInfo> CREATOR = new Creator<SessionInfo>() {
        @Override
        public SessionInfo createFromParcel(Parcel in) {
            return new SessionInfo(in);
        }

        @Override
        public SessionInfo[] newArray(int size) {
            return new SessionInfo[size];
        }
    };

    public String getReqId() {
        return mReqId;
    }

    public void setReqId(String reqId) {
        mReqId = reqId;
    }

    public String getServiceType() {
        return mServiceType;
    }

    public void setServiceType(String serviceType) {
        mServiceType = serviceType;
    }

    public IBinder getToken() {
        return mToken;
    }

    public void setToken(IBinder token) {
        mToken = token;
    }

    public byte[] getPeerAuthId() {
        return mPeerAuthId;
    }

    /**
     * Stores the caller's array itself, so later changes to that array show through getPeerAuthId
     * and the next writeToParcel.
     */
    public void setPeerAuthId(byte[] peerAuthId) {
        mPeerAuthId = peerAuthId;
    }

    public String getOwnerPkgName() {
        return mOwnerPkgName;
    }

    public void setOwnerPkgName(String ownerPkgName) {
        mOwnerPkgName = ownerPkgName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mReqId);
        dest.writeString(mServiceType);
        dest.writeStrongBinder(mToken);
        dest.writeByteArray(mPeerAuthId);
        dest.writeString(mOwnerPkgName);
    }
}
