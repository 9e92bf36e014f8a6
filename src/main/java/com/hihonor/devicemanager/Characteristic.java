package com.hihonor.devicemanager;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A GATT characteristic of a third-party BLE device: service UUID, characteristic UUID and how it
 * is used; the type codes are those of the channel layer (0 read, 1 write without response,
 * 2 write, 3 notify, 4 indicate)
 */
public class Characteristic implements Parcelable {
    /**
     * 读
     */
    public static final int TYPE_READ = 0;

    /**
     * 无响应写
     */
    public static final int TYPE_WRITE_NO_RESP = 1;

    /**
     * 写
     */
    public static final int TYPE_WRITE = 2;

    /**
     * 通知
     */
    public static final int TYPE_NOTIFY = 3;

    /**
     * 指示
     */
    public static final int TYPE_INDICATE = 4;

    public String serviceUUID;

    public String chrctUUID;

    public int uuidType;

    public Characteristic(String serviceUUID, String chrctUUID, int uuidType) {
        this.serviceUUID = serviceUUID;
        this.chrctUUID = chrctUUID;
        this.uuidType = uuidType;
    }

    protected Characteristic(Parcel in) {
        serviceUUID = in.readString();
        chrctUUID = in.readString();
        uuidType = in.readInt();
    }

    /**
     * Key of this characteristic in the pending read/notify maps: equal for equal UUIDs (case
     * ignored) and type
     *
     * @return hash value
     */
    public int getHashValue() {
        return Objects.hash(serviceUUID == null ? null : serviceUUID.toLowerCase(java.util.Locale.ROOT),
            chrctUUID == null ? null : chrctUUID.toLowerCase(java.util.Locale.ROOT), uuidType);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceUUID);
        dest.writeString(chrctUUID);
        dest.writeInt(uuidType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Characteristic> CREATOR = new Creator<Characteristic>() {
        @Override
        public Characteristic createFromParcel(Parcel in) {
            return new Characteristic(in);
        }

        @Override
        public Characteristic[] newArray(int size) {
            return new Characteristic[size];
        }
    };
}
