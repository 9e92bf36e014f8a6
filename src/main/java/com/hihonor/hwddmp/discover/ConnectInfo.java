package com.hihonor.hwddmp.discover;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where to connect to or disconnect from: the connection type and the remote address (an SSID, a
 * MAC or an IP), with a local address and a key when the type needs them
 */
public class ConnectInfo implements Parcelable {
    public static final Creator<ConnectInfo> CREATOR = new Creator<ConnectInfo>() {
        @Override
        public ConnectInfo createFromParcel(Parcel in) {
            String typeName = in.readString();
            ConnectType type = typeName == null ? null : ConnectType.valueOf(typeName);
            return new ConnectInfo(type, in.readString(), in.readString(), in.readString());
        }

        @Override
        public ConnectInfo[] newArray(int size) {
            return new ConnectInfo[size];
        }
    };

    private final ConnectType type;

    private final String remoteAddr;

    private final String localAddr;

    private final String key;

    public ConnectInfo(ConnectType type, String remoteAddr, String localAddr, String key) {
        this.type = type;
        this.remoteAddr = remoteAddr;
        this.localAddr = localAddr;
        this.key = key;
    }

    public ConnectType getType() {
        return type;
    }

    public String getRemoteAddr() {
        return remoteAddr;
    }

    public String getLocalAddr() {
        return localAddr;
    }

    public String getKey() {
        return key;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type == null ? null : type.name());
        dest.writeString(remoteAddr);
        dest.writeString(localAddr);
        dest.writeString(key);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
