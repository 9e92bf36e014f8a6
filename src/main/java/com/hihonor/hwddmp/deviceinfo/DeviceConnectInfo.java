/*
 * Records the outcome of one connection attempt on a link: link type, connection id, local and
 * remote addresses, a result code and a reason. The first four are fixed at construction, while
 * the result and reason are set afterwards through setters. writeToParcel and the private Parcel
 * constructor must keep the same six fields in the same order for the object to round-trip across
 * processes. toString masks the connection id down to at most four leading characters.
 */
package com.hihonor.hwddmp.deviceinfo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/**
 * Connect status of each link.
 */
public class DeviceConnectInfo implements Parcelable {
    /**
     * Connect success.
     */
    public static final int CONNECT_SUCCESS = 1;

    /**
     * Connect fail.
     */
    public static final int CONNECT_FAIL = 2;

    /**
     * Plaintext prefix length 4.
     */
    private static final int PLAIN_PREFIX_LEN = 4;

    /**
     * Rebuilds instances through the private Parcel constructor, the only path that restores
     * connectResult and reason together with the other fields.
     */
    public static final Creator<DeviceConnectInfo> CREATOR = new Creator<DeviceConnectInfo>() {
        @Override
        public DeviceConnectInfo createFromParcel(Parcel source) {
            return new DeviceConnectInfo(source);
        }

        @Override
        public DeviceConnectInfo[] newArray(int size) {
            return new DeviceConnectInfo[size];
        }
    };

    private int linkType;

    private String connectId;

    private String localAddr;

    private String remoteAddr;

    /**
     * Stays 0 until setConnectResult is called, a value matching neither CONNECT_SUCCESS nor
     * CONNECT_FAIL; reason likewise stays null until set.
     */
    private int connectResult;

    private String reason;

    /**
     * Constructor.
     *
     * @param linkType link type
     * @param connectId connect id
     * @param localAddr local address
     * @param remoteAddr remote address
     */
    public DeviceConnectInfo(int linkType, String connectId, String localAddr, String remoteAddr) {
        this.linkType = linkType;
        this.connectId = connectId;
        this.localAddr = localAddr;
        this.remoteAddr = remoteAddr;
    }

    /**
     * Constructor.
     *
     * @param parcel the parcel object
     */
    private DeviceConnectInfo(Parcel parcel) {
        // Reads must follow the write order in writeToParcel, two ints and four strings
        // interleaved, or fields shift into each other.
        this.linkType = parcel.readInt();
        this.connectId = parcel.readString();
        this.localAddr = parcel.readString();
        this.remoteAddr = parcel.readString();
        this.connectResult = parcel.readInt();
        this.reason = parcel.readString();
    }

    private String getMask(String src) {
        // Keeps up to four leading characters and appends six asterisks, e.g. "abcdef12" becomes
        // "abcd******" and "ab" becomes "ab******".
        return src.substring(0, src.length() <= PLAIN_PREFIX_LEN ? src.length() : PLAIN_PREFIX_LEN) + "******";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getConnectId() {
        return connectId;
    }

    /**
     * Get connect result.
     *
     * @return connect result
     */
    public int getConnectResult() {
        return connectResult;
    }

    /**
     * Get link type.
     *
     * @return link type
     */
    public int getLinkType() {
        return linkType;
    }

    /**
     * Get Local address.
     *
     * @return local address
     */
    public String getLocalAddr() {
        return localAddr;
    }

    /**
     * Get reason.
     *
     * @return reason
     */
    public String getReason() {
        return reason;
    }

    /**
     * Get remote address.
     *
     * @return address
     */
    public String getRemoteAddr() {
        return remoteAddr;
    }

    /**
     * Set connect result.
     *
     * @param connectResult connect result
     */
    public void setConnectResult(int connectResult) {
        this.connectResult = connectResult;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        // Locale.ENGLISH keeps the %d output independent of the default locale; only connectId is
        // masked, and the other fields print as stored.
        return String.format(Locale.ENGLISH,
                "DeviceConnectInfo(linkType=%d, connectId=%s, localAddr=%s, remoteAddr=%s, connectResult=%d, reason=%s)",
                this.linkType, getMask(this.connectId), this.localAddr, this.remoteAddr, this.connectResult, this.reason);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order.
        dest.writeInt(this.linkType);
        dest.writeString(this.connectId);
        dest.writeString(this.localAddr);
        dest.writeString(this.remoteAddr);
        dest.writeInt(this.connectResult);
        dest.writeString(this.reason);
    }
}
