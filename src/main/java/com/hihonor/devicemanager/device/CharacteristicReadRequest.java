/*
 * Carries a node id, a characteristic and a binder across a process boundary as a parcel, and
 * CREATOR rebuilds it through readFromParcel. writeToParcel and readFromParcel handle the three
 * fields in one fixed order, so any new field must be added to both at the same position.
 */
package com.hihonor.devicemanager.device;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.devicemanager.Characteristic;

/**
 * Request to read a BLE characteristic of a device node; the future binder receives the bytes
 */
public class CharacteristicReadRequest implements Parcelable {
    public static final Creator<CharacteristicReadRequest> CREATOR = new Creator<CharacteristicReadRequest>() {
        @Override
        public CharacteristicReadRequest createFromParcel(Parcel in) {
            return new CharacteristicReadRequest(in);
        }

        @Override
        public CharacteristicReadRequest[] newArray(int size) {
            return new CharacteristicReadRequest[size];
        }
    };

    private String nodeId;

    private Characteristic characteristic;

    /**
     * Written as a binder reference, so the receiving process can call back into the object that
     * lives in the sender's process.
     */
    private IBinder future;

    public CharacteristicReadRequest(String nodeId, Characteristic characteristic, IBinder future) {
        this.nodeId = nodeId;
        this.characteristic = characteristic;
        this.future = future;
    }

    protected CharacteristicReadRequest(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads the fields in the order writeToParcel writes them
     *
     * @param in the parcel
     */
    public void readFromParcel(Parcel in) {
        nodeId = in.readString();
        // This class's loader is used to find the Characteristic class while unparcelling.
        characteristic = in.readParcelable(getClass().getClassLoader());
        future = in.readStrongBinder();
    }

    public String getNodeId() {
        return nodeId;
    }

    public Characteristic getCharacteristic() {
        return characteristic;
    }

    public IBinder getFuture() {
        return future;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nodeId);
        dest.writeParcelable(characteristic, flags);
        // A null binder is written as null and read back as null.
        dest.writeStrongBinder(future);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
