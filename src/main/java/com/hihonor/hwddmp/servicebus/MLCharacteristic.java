package com.hihonor.hwddmp.servicebus;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The GATT characteristic a channel message is read from, written to or notified on: service
 * UUID, characteristic UUID, optional descriptor UUID and the operation type (0 read, 1 write
 * without response, 2 write, 3 notify, 4 indicate). Channels that are not GATT based send with
 * null UUIDs.
 */
public class MLCharacteristic implements Parcelable {
    private final String sUUID;

    private final String cUUID;

    private final String dUUID;

    private final int type;

    public MLCharacteristic(String sUUID, String cUUID, int type) {
        this(sUUID, cUUID, null, type);
    }

    public MLCharacteristic(String sUUID, String cUUID, String dUUID, int type) {
        this.sUUID = sUUID;
        this.cUUID = cUUID;
        this.dUUID = dUUID;
        this.type = type;
    }

    protected MLCharacteristic(Parcel in) {
        sUUID = in.readString();
        cUUID = in.readString();
        dUUID = in.readString();
        type = in.readInt();
    }

    public String getSUUID() {
        return sUUID;
    }

    public String getCUUID() {
        return cUUID;
    }

    public String getDUUID() {
        return dUUID;
    }

    public int getType() {
        return type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sUUID);
        dest.writeString(cUUID);
        dest.writeString(dUUID);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MLCharacteristic> CREATOR = new Creator<MLCharacteristic>() {
        @Override
        public MLCharacteristic createFromParcel(Parcel in) {
            return new MLCharacteristic(in);
        }

        @Override
        public MLCharacteristic[] newArray(int size) {
            return new MLCharacteristic[size];
        }
    };
}
