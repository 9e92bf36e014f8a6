/*
 * Carries a write of bytes to a node's characteristic across a process boundary, along with its
 * outcome once one is set. setResult stores the error code and sets resultSet. writeToParcel and
 * readFromParcel keep all five fields in one order, so the outcome survives a round trip through a
 * parcel.
 */
package com.hihonor.devicemanager.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.devicemanager.Characteristic;
import com.hihonor.devicemanager.ErrorCode;

/**
 * Request to write a BLE characteristic of a device node; the service sets the write result
 */
public class CharacteristicWriteRequest implements Parcelable {
    public static final Creator<CharacteristicWriteRequest> CREATOR = new Creator<CharacteristicWriteRequest>() {
        @Override
        public CharacteristicWriteRequest createFromParcel(Parcel in) {
            return new CharacteristicWriteRequest(in);
        }

        @Override
        public CharacteristicWriteRequest[] newArray(int size) {
            return new CharacteristicWriteRequest[size];
        }
    };

    public String nodeId;

    public Characteristic characteristic;

    public byte[] data;

    public ErrorCode writeResult;

    /**
     * Separates a result that was set to null from one that was never set, since setResult(null)
     * still makes this true.
     */
    public boolean resultSet;

    public CharacteristicWriteRequest(String nodeId, Characteristic characteristic, byte[] data) {
        this.nodeId = nodeId;
        this.characteristic = characteristic;
        this.data = data;
    }

    protected CharacteristicWriteRequest(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads the fields in the order writeToParcel writes them
     *
     * @param in the parcel
     */
    public void readFromParcel(Parcel in) {
        nodeId = in.readString();
        characteristic = in.readParcelable(getClass().getClassLoader());
        // createByteArray gives null when null was written, so data may be null after reading.
        data = in.createByteArray();
        writeResult = in.readParcelable(getClass().getClassLoader());
        // Sent as 1 or 0; when read back, any non-zero int counts as true.
        resultSet = in.readInt() != 0;
    }

    public ErrorCode getWriteResult() {
        return writeResult;
    }

    public boolean isResultSet() {
        return resultSet;
    }

    /**
     * Records the result of the write
     *
     * @param writeResult the error code of the write
     */
    public void setResult(ErrorCode writeResult) {
        this.writeResult = writeResult;
        // Marks the result as set even when writeResult is null.
        this.resultSet = true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nodeId);
        dest.writeParcelable(characteristic, flags);
        dest.writeByteArray(data);
        dest.writeParcelable(writeResult, flags);
        dest.writeInt(resultSet ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
