/*
 * Value object for one reachable address of a device, passed across Binder and compared by value.
 */
package com.hihonor.hwddmp.discover;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * One address of a discovered device: the link type and the address on it (MAC for BLE/BR, IP for
 * P2P/LAN/CoAP), plus a port where the link uses one
 */
public class ConnectAddr implements Parcelable {
    private ConnectType connectType;

    private String address;

    /**
     * Stays 0 when the two-argument constructor is used.
     */
    private int port;

    public ConnectAddr(ConnectType connectType, String address) {
        this.connectType = connectType;
        this.address = address;
    }

    public ConnectAddr(ConnectType connectType, String address, int port) {
        this(connectType, address);
        this.port = port;
    }

    protected ConnectAddr(Parcel in) {
        int type = in.readInt();
        // The type travels as its ordinal, so both processes need the same ConnectType order; the
        // -1 written for a null type, or any value outside the enum, reads back as null.
        connectType = type < 0 || type >= ConnectType.values().length ? null : ConnectType.values()[type];
        address = in.readString();
        port = in.readInt();
    }

    public ConnectType getConnectType() {
        return connectType;
    }

    public void setConnectType(ConnectType connectType) {
        this.connectType = connectType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConnectAddr)) {
            return false;
        }
        ConnectAddr addr = (ConnectAddr) other;
        // Two addresses are equal only when type, address and port all match. hashCode hashes the
        // same three fields, so equal objects land in the same bucket. Changing a field through a
        // setter after adding the object to a hash-based set or map leaves it under its old hash.
        return port == addr.port && connectType == addr.connectType && Objects.equals(address, addr.address);
    }

    @Override
    public int hashCode() {
        return Objects.hash(connectType, address, port);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes go in the order the Parcel constructor reads them: type, address, port.
        dest.writeInt(connectType == null ? -1 : connectType.ordinal());
        dest.writeString(address);
        dest.writeInt(port);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConnectAddr> CREATOR = new Creator<ConnectAddr>() {
        @Override
        public ConnectAddr createFromParcel(Parcel in) {
            return new ConnectAddr(in);
        }

        @Override
        public ConnectAddr[] newArray(int size) {
            return new ConnectAddr[size];
        }
    };
}
