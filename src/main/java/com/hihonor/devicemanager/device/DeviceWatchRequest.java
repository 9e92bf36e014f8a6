/*
 * Carries a watch subscription across a Binder call: a client id, a callback binder, an integer
 * role and an optional package name, plus a device id that the public constructors set to null.
 * writeToParcel and the Parcel constructor use the same field order, so CREATOR rebuilds an equal
 * request on the receiving side.
 */
package com.hihonor.devicemanager.device;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class DeviceWatchRequest implements Parcelable {

    // 客户端Id
    private String clientId;

    //业务层回调Binder
    private IBinder callback;

    //角色
    private int role;

    //使用方包名
    private String pkgName;

    //设备Id,构造时为空
    private String deviceId;

    /**
     * pkgName stays null here, so it travels through the parcel as a null string and reads back as
     * null.
     */
    public DeviceWatchRequest(String clientId, IBinder callback, int role) {
        this.clientId = clientId;
        this.deviceId = null;
        this.callback = callback;
        this.role = role;
    }

    public DeviceWatchRequest(String clientId, IBinder callback, int role, String pkgName) {
        this.clientId = clientId;
        this.deviceId = null;
        this.callback = callback;
        this.role = role;
        this.pkgName = pkgName;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (clientId, deviceId,
     * callback, role, pkgName); any change to one side must be mirrored on the other or every
     * later field shifts. A null parcel leaves all fields at their defaults, with role 0.
     */
    public DeviceWatchRequest(Parcel in) {
        if (in != null) {
            this.clientId = in.readString();
            this.deviceId = in.readString();
            this.callback = in.readStrongBinder();
            this.role = in.readInt();
            this.pkgName = in.readString();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public IBinder getCallback() {
        return callback;
    }

    public String getClientId() {
        return clientId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public int getRole() {
        return role;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest != null) {
            dest.writeString(clientId);
            dest.writeString(deviceId);
            dest.writeStrongBinder(callback);
            dest.writeInt(role);
            dest.writeString(pkgName);
        }
    }

    public static final Parcelable.Creator<DeviceWatchRequest> CREATOR
            = new Parcelable.Creator<DeviceWatchRequest>() {
        @Override
        public DeviceWatchRequest createFromParcel(Parcel in) {
            return new DeviceWatchRequest(in);
        }

        @Override
        public DeviceWatchRequest[] newArray(int size) {
            return new DeviceWatchRequest[size];
        }
    };
}
