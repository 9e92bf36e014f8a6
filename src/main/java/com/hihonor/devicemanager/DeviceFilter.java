package com.hihonor.devicemanager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Which devices a query returns: one device by id, or the devices that the condition bytes select
 * (blocks of getLength() bytes joined by op bytes, see DeviceFilterParser). An empty filter
 * selects every device.
 */
public class DeviceFilter implements Parcelable {
    private static final int BLOCK_LENGTH = 4;

    private final String devId;

    private final byte[] values;

    private final int length;

    private DeviceFilter(String devId, byte[] values, int length) {
        this.devId = devId;
        this.values = values == null ? new byte[0] : values;
        this.length = length;
    }

    protected DeviceFilter(Parcel in) {
        devId = in.readString();
        byte[] bytes = in.createByteArray();
        values = bytes == null ? new byte[0] : bytes;
        length = in.readInt();
    }

    public String getDevId() {
        return devId;
    }

    public byte[] getValues() {
        return values;
    }

    public int getLength() {
        return length;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(devId);
        dest.writeByteArray(values);
        dest.writeInt(length);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeviceFilter> CREATOR = new Creator<DeviceFilter>() {
        @Override
        public DeviceFilter createFromParcel(Parcel in) {
            return new DeviceFilter(in);
        }

        @Override
        public DeviceFilter[] newArray(int size) {
            return new DeviceFilter[size];
        }
    };

    /**
     * Builder
     */
    public static class Builder {
        private String devId;

        /**
         * @param devId the one device to return
         * @return this
         */
        public Builder singleDev(String devId) {
            this.devId = devId;
            return this;
        }

        public DeviceFilter build() {
            return new DeviceFilter(devId, new byte[0], BLOCK_LENGTH);
        }
    }
}
