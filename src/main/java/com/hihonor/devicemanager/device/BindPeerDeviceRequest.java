/*
 * Parcelable bind request that carries a binder callback and two strings, the module name and the
 * bind information, between processes. Its fields have plain getters and setters with no
 * validation.
 */
package com.hihonor.devicemanager.device;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 绑定请求
 */
public class BindPeerDeviceRequest implements Parcelable {
    /**
     * Recreates requests on the receiving side through the Parcel constructor.
     */
    public static final Creator<BindPeerDeviceRequest> CREATOR
            = new Creator<BindPeerDeviceRequest>() {
        @Override
        public BindPeerDeviceRequest createFromParcel(Parcel in) {
            return new BindPeerDeviceRequest(in);
        }

        @Override
        public BindPeerDeviceRequest[] newArray(int size) {
            return new BindPeerDeviceRequest[size];
        }
    };

    private IBinder callback;
    private String moduleName;
    private String bindInfo;

    public BindPeerDeviceRequest() {
    }

    /**
     * Reads in the same order that writeToParcel writes: binder, moduleName, bindInfo. Changing
     * either order without the other shifts every field.
     */
    public BindPeerDeviceRequest(Parcel in) {
        callback = in.readStrongBinder();
        moduleName = in.readString();
        bindInfo = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(callback);
        dest.writeString(moduleName);
        dest.writeString(bindInfo);
    }

    public IBinder getCallback() {
        return callback;
    }

    public void setCallback(IBinder callback) {
        this.callback = callback;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getBindInfo() {
        return bindInfo;
    }

    public void setBindInfo(String bindInfo) {
        this.bindInfo = bindInfo;
    }
}
