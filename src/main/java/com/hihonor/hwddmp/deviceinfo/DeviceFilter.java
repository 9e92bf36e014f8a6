package com.hihonor.hwddmp.deviceinfo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * The class of the device filter.
 */
public class DeviceFilter implements Parcelable {
    /**
     * Creates instances through the public parcel constructor.
     */
    public static final Creator<DeviceFilter> CREATOR = new Creator<DeviceFilter>() {
        @Override
        public DeviceFilter createFromParcel(Parcel parcel) {
            return new DeviceFilter(parcel);
        }

        @Override
        public DeviceFilter[] newArray(int size) {
            return new DeviceFilter[size];
        }
    };

    private byte[] deviceType;

    /**
     * Constructor of DeviceFilter.
     *
     * @param deviceType the device type
     */
    private DeviceFilter(byte[] deviceType) {
        // The array is stored as given, not copied.
        this.deviceType = deviceType;
    }

    public DeviceFilter(Parcel in) {
        // The length is read first to size the buffer. readByteArray then needs that size to agree
        // with what writeToParcel wrote.
        deviceType = new byte[in.readInt()];
        in.readByteArray(deviceType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Get device type.
     *
     * @return the byte[] of the device type
     */
    public byte[] getDeviceType() {
        return deviceType;
    }

    /**
     * Set device type.
     *
     * @param deviceType device type
     */
    public void setDeviceType(byte[] deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        // The length goes ahead of the array so the reading side can size its buffer first.
        parcel.writeInt(this.deviceType.length);
        parcel.writeByteArray(this.deviceType);
    }

    /**
     * DeviceFilter Builder.
     */
    public static final class Builder {
        private byte[] deviceType;

        /**
         * Create DeviceFilter.
         *
         * @return the new DeviceFilter
         */
        public DeviceFilter build() {
            // Without setDeviceType the filter holds a null array.
            return new DeviceFilter(deviceType);
        }

        /**
         * Set deviceType of DeviceFilter.
         *
         * @param deviceType byte
         * @return set the device type
         */
        public Builder setDeviceType(byte[] deviceType) {
            this.deviceType = deviceType;
            return this;
        }
    }
}
