/*
 * Lists the ways a device can be reachable and lets each constant serve both as a device filter
 * and as a value passed between processes. select keeps the devices whose online-type collection
 * contains the constant. serialize, deserialize and the Parcelable methods all encode a constant
 * as its ordinal.
 */
package com.hihonor.devicemanager;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.devicemanager.device.filter.Selectable;
import com.hihonor.devicemanager.utils.Utils;

import java.util.List;
import java.util.stream.Collectors;

/**
 * 在线类型
 */
public enum OnlineType implements Selectable<OnlineType>, Parcelable {
    /**
     * ap在线
     */
    AP_ONLINE,
    /**
     * coap在线
     */
    COAP_ONLINE,
    /**
     * Mqtt在线
     */
    MQTT_ONLINE,
    /**
     * 蓝牙在线
     */
    BLE_ONLINE,
    /**
     * Wi-Fi在线
     */
    WIFI_ONLINE,
    /**
     * 蓝牙经典在线
     */
    BR_ONLINE,
    /**
     * MQTT_THIRD在线
     */
    MQTT_THIRD_ONLINE,
    /**
     * Matter在线
     */
    MATTER_ONLINE,
    /**
     * Mopria在线
     */
    MOPRIA_ONLINE,
    /**
     * Tcp Printer在线
     */
    PRINTER_TCP_ONLINE,
    /**
     * Proxy应用在线
     */
    PROXY_APP_ONLINE,
    /**
     * tws 类型，表示设备直连在线
     */
    TWS_DIRECT,

    /**
     * tws 类型，表示设备广播在线
     */
    TWS_BROADCAST,

    /**
     * tws 类型，表示设备通过代理在线
     */
    TWS_PROXY,

    /**
     * 设备在线通过mesh代理方式
     */
    MESH_PROXY_ONLINE;


    @Override
    public List<Device> select(List<Device> dataList) {
        // The constant is held in a local for the lambda; a device is kept even when it also lists
        // other online types.
        OnlineType type = this;
        return dataList.stream().filter(device -> device.getOnlineType().contains(type)).collect(Collectors.toList());
    }

    @Override
    public byte[] serialize() {
        // Because the ordinal is the encoded form, reordering or removing constants changes what
        // already encoded values mean; for example, TWS_DIRECT is written as 11.
        return Utils.toByteArray(this.ordinal());
    }

    @Override
    public Selectable deserialize(byte[] bytes) {
        int ordinal = Utils.toInt(bytes);
        return OnlineType.values()[ordinal];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ordinal());
    }

    /**
     * OnlineType CREATOR
     */
    public static final Parcelable.Creator<OnlineType> CREATOR = new Parcelable.Creator<OnlineType>() {
        @Override
        public OnlineType createFromParcel(Parcel in) {
            int ordinal = in.readInt();
            // An ordinal past the last constant, such as 15 with the current fifteen constants, is
            // read as AP_ONLINE instead of failing on the array lookup.
            if (ordinal >= OnlineType.values().length) {
                return OnlineType.AP_ONLINE;
            } else {
                return OnlineType.values()[ordinal];
            }
        }

        @Override
        public OnlineType[] newArray(int size) {
            return new OnlineType[size];
        }
    };
}
