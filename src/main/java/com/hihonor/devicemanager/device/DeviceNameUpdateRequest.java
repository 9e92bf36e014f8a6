/*
 * Carries a cloud id and a new device name across a binder call, with an error code slot that the
 * other side fills. The constructor sets the two strings. writeToParcel and readFromParcel move
 * all three fields in one fixed order, and the public readFromParcel lets an existing object be
 * refilled from a reply parcel so the caller can read the error code afterwards.
 */
package com.hihonor.devicemanager.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.devicemanager.ErrorCode;

/**
 * Request to set the nickname of a device by cloud id; the service sets the error code
 */
public class DeviceNameUpdateRequest implements Parcelable {
    /**
     * Parcel uses this creator to rebuild requests; newArray only allocates an array of nulls of
     * the given size.
     */
    public static final Creator<DeviceNameUpdateRequest> CREATOR = new Creator<DeviceNameUpdateRequest>() {
        @Override
        public DeviceNameUpdateRequest createFromParcel(Parcel in) {
            return new DeviceNameUpdateRequest(in);
        }

        @Override
        public DeviceNameUpdateRequest[] newArray(int size) {
            return new DeviceNameUpdateRequest[size];
        }
    };

    private String cloudId;

    private String devName;

    /**
     * Null until the service sets it; writeParcelable accepts null and readParcelable gives null
     * back.
     */
    private ErrorCode errorCode;

    public DeviceNameUpdateRequest(String cloudId, String devName) {
        this.cloudId = cloudId;
        this.devName = devName;
    }

    protected DeviceNameUpdateRequest(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads the fields in the order writeToParcel writes them
     *
     * @param in the parcel
     */
    public void readFromParcel(Parcel in) {
        cloudId = in.readString();
        devName = in.readString();
        errorCode = in.readParcelable(getClass().getClassLoader());
    }

    public String getCloudId() {
        return cloudId;
    }

    public String getDevName() {
        return devName;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cloudId);
        dest.writeString(devName);
        // Swapping any two of these writes without the same change in readFromParcel makes every
        // later read take the wrong field.
        dest.writeParcelable(errorCode, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
