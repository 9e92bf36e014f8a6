package com.hihonor.hwddmp.deviceinfo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/**
 * 디바이스를 고유하게 설명하는 클래스
 */
public class BasicInfo implements Parcelable {
    /**
     * Number of leading id characters that getMask keeps visible.
     */
    private static final int PLAIN_PREFIX_LEN = 4;
    public static final Parcelable.Creator<BasicInfo> CREATOR = new Parcelable.Creator<BasicInfo>() {
        /**
         * Parcel의 데이터에서 BasicInfo instance를 만듦
         *
         * @param in Parcel data as byte stream
         * @return BasicInfo instance
         */
        @Override
        public BasicInfo createFromParcel(Parcel in) {
            return new BasicInfo(in);
        }

        /**
         * BasicInfo로 생성된 배열을 생성
         *
         * @param size array size
         * @return BasicInfo array
         */
        @Override
        public BasicInfo[] newArray(int size) {
            return new BasicInfo[size];
        }
    };

    private byte deviceTypeId;
    private String deviceName;
    private String nodeId;

    /**
     * Creates a BasicInfo instance with default values.
     */
    public BasicInfo() {
    }

    /**
     * Copy constructor. Creates a BasicInfo instance based on the given one.
     *
     * @param original BasicInfo instance to duplicate
     */
    public BasicInfo(BasicInfo original) {
        // Strings are immutable, so sharing the references keeps the copy independent of the
        // original.
        this.nodeId = original.nodeId;
        this.deviceName = original.deviceName;
        this.deviceTypeId = original.deviceTypeId;
    }

    /**
     * Creates a BasicInfo instance with the contents of the given parcel p
     *
     * @param p Parcel byte stream
     */
    public BasicInfo(Parcel p) {
        readFromParcel(p);
    }

    /**
     * 디바이스 id의 일부분만 반환
     */
    private String getMask(String id) {
        // For example, "ABCDEFG" gives "ABCD******" and "AB" gives "AB******". The id must not be
        // null.
        String prefix = id.substring(0, (id.length() > PLAIN_PREFIX_LEN) ? PLAIN_PREFIX_LEN : id.length());
        return prefix + "******";
    }

    /**
     * Reconstructs self from the given parcel p.
     */
    private void readFromParcel(Parcel p) {
        // The read order must match writeToParcel exactly: nodeId, deviceName, deviceTypeId.
        nodeId = p.readString();
        deviceName = p.readString();
        deviceTypeId = p.readByte();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gets device name.
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Gets device type id.
     *
     * @return device type id
     */
    public byte getDeviceTypeId() {
        return deviceTypeId;
    }

    /**
     * Gets node id.
     *
     * @return node id
     */
    public String getNodeId() {
        return nodeId;
    }

    /**
     * Sets device name.
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Sets device type id.
     *
     * @param deviceTypeId device type id to set
     */
    public void setDeviceTypeId(byte deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    /**
     * Sets node id.
     *
     * @param nodeId node id
     */
    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    @Override
    public String toString() {
        // %03X prints the byte unsigned and zero-padded to three digits. For example, 10 gives
        // "00A" and -1 gives "0FF".
        return String.format(Locale.ENGLISH, "Basic(%s, %s, %03X)", nodeId, deviceName, deviceTypeId);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order must match readFromParcel, or the fields are restored into the wrong
        // members.
        parcel.writeString(nodeId);
        parcel.writeString(deviceName);
        parcel.writeByte(deviceTypeId);
    }
}
