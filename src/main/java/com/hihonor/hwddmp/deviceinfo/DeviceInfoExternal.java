package com.hihonor.hwddmp.deviceinfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class is used internally to obtain some attributes of the device.
 */
public class DeviceInfoExternal implements Parcelable {
    /**
     * Device info type basic.
     */
    public static final int DEVICE_INFO_TYPE_BASIC = 0x01;

    /**
     * Device info type network.
     */
    public static final int DEVICE_INFO_TYPE_NETWORK = 0x02;

    /**
     * Device info type trust.
     */
    public static final int DEVICE_INFO_TYPE_TRUST = 0x03;

    /**
     * Device info key product id.
     */
    public static final String KEY_PRODUCT_ID = "PRODUCT_ID";

    /**
     * Device info key version type.
     */
    public static final String KEY_VERSION_TYPE = "VERSION_TYPE";

    /**
     * Device info key cloud device id.
     */
    public static final String KEY_CLOUD_DEVID = "CLOUD_DEVID";

    /**
     * Device info key device ability.
     */
    public static final String KEY_ABILITY = "ABILITY";

    /**
     * Device info key group info.
     */
    public static final String KEY_GROUP_INFO = "GROUP_INFO";

    /**
     * Device info key bt mac.
     */
    public static final String KEY_DEVICE_BRMAC = "BR_MAC";

    /**
     * Device info key ble mac.
     */
    public static final String KEY_DEVICE_BLEMAC = "BLE_MAC";

    /**
     * Device info key name.
     */
    public static final String KEY_DEVICE_NAME = "DEVICE_NAME";

    /**
     * Device info key type.
     */
    public static final String KEY_DEVICE_TYPE = "DEVICE_TYPE";

    /**
     * Device info key is support ble.
     */
    public static final String KEY_IS_SUPPORT_BLE = "IS_SUPPORT_BLE";

    /**
     * Device info key ble state.
     */
    public static final String KEY_IS_BLE_ENABLED = "IS_BLE_ENABLED";

    /**
     * Device info key is support p2p.
     */
    public static final String KEY_IS_SUPPORT_P2P = "IS_SUPPORT_P2P";

    /**
     * Device info key p2p state.
     */
    public static final String KEY_IS_P2P_ENABLED = "IS_P2P_ENABLED";

    /**
     * Device info key is account trust.
     */
    public static final String KEY_IS_ACCOUNT_TRUST = "IS_ACCOUNT_TRUST";

    /**
     * Device info key online type.
     */
    public static final String KEY_ONLINE_TYPE = "ONLINE_TYPE";

    /**
     * Device info key all online types.
     */
    public static final String KEY_ALL_ONLINE_TYPE = "ALL_ONLINE_TYPE";

    /**
     * Device info key peer ip.
     */
    public static final String KEY_PEER_IP = "PEER_IP";

    /**
     * Device info key capability.
     */
    public static final String KEY_DEVICE_CAPIBILITY = "CONN_CAP";

    /**
     * Device info key network type.
     */
    public static final String KEY_NETWORK_TYPE = "NETWORK_TYPE";

    /**
     * Network type wifi.
     */
    public static final int NETWORK_TYPE_WIFI = 1;

    /**
     * Network type ble.
     */
    public static final int NETWORK_TYPE_BLE = 2;

    /**
     * Network type br.
     */
    public static final int NETWORK_TYPE_BR = 3;

    /**
     * Network type mopria.
     */
    public static final int NETWORK_TYPE_MOPRIA = 12;

    /**
     * Network type printer.
     */
    public static final int NETWORK_TYPE_PRINTER = 13;

    /**
     * Network type proxy.
     */
    public static final int NETWORK_TYPE_PROXY_APP = 24;

    /**
     * Network type direct.
     */
    public static final int NETWORK_TYPE_ST_TWS_DIRECT = 25;

    /**
     * Network type broadcast.
     */
    public static final int NETWORK_TYPE_ST_TWS_BROADCAST = 26;

    /**
     * Network type proxy.
     */
    public static final int NETWORK_TYPE_ST_TWS_PROXY = 27;

    /**
     * Network type mesh proxy.
     */
    public static final int NETWORK_TYPE_MESH_PROXY = 28;

    /**
     * Instances of this class can be obtained by the calling process.
     */
    public static final Creator<DeviceInfoExternal> CREATOR = new Creator<DeviceInfoExternal>() {
        // Builds instances through the parcel constructor, which reads fields in writeToParcel's
        // order.
        @Override
        public DeviceInfoExternal createFromParcel(Parcel source) {
            return new DeviceInfoExternal(source);
        }

        @Override
        public DeviceInfoExternal[] newArray(int size) {
            return new DeviceInfoExternal[size];
        }
    };

    /**
     * The only field equals and hashCode look at.
     */
    private String deviceId;

    private String deviceName;

    private String deviceType;

    private String deviceIp;

    /**
     * Construction of DevInfo.
     */
    public DeviceInfoExternal() {
        // All fields start as empty strings instead of null.
        initMembers("", "", "", "");
    }

    /**
     * Construction of DevInfo.
     *
     * @param deviceId   device id
     * @param deviceName device name
     * @param deviceType device type
     */
    public DeviceInfoExternal(String deviceId, String deviceName, String deviceType) {
        // Without an IP, deviceIp is an empty string.
        initMembers(deviceId, deviceName, deviceType, "");
    }

    /**
     * Construction of DevInfo.
     *
     * @param deviceId   device id
     * @param deviceName device name
     * @param deviceType device type
     * @param deviceIp   device Ip
     */
    public DeviceInfoExternal(String deviceId, String deviceName, String deviceType, String deviceIp) {
        initMembers(deviceId, deviceName, deviceType, deviceIp);
    }

    private DeviceInfoExternal(Parcel in) {
        readFromParcel(in);
    }

    /**
     * The single place all constructors and parcel reads assign the fields.
     */
    private void initMembers(String deviceId, String deviceName, String deviceType, String deviceIp) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.deviceIp = deviceIp;
    }

    private void readFromParcel(Parcel source) {
        // Java evaluates arguments left to right, so the four reads land as id, name, type, ip.
        // That matches writeToParcel's order.
        initMembers(source.readString(), source.readString(), source.readString(), source.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof DeviceInfoExternal) {
            DeviceInfoExternal dInfo = (DeviceInfoExternal) obj;
            // Identity is deviceId alone; name, type and IP are ignored. A null deviceId equals
            // only the same reference.
            return deviceId != null && deviceId.equals(dInfo.getDeviceId());
        }
        return false;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    /**
     * Returns deviceIp.
     */
    public String getWlanIp() {
        return deviceIp;
    }

    @Override
    public int hashCode() {
        // Hashes only deviceId, to stay consistent with equals; a null id hashes to 0.
        return deviceId == null ? 0 : deviceId.hashCode();
    }

    @Override
    public String toString() {
        // deviceId is left out of the output
        return "DeviceInfoExternal{"
                + "deviceName='"
                + this.deviceName
                + '\''
                + ", deviceType='"
                + this.deviceType
                + '\''
                + ", deviceIp ='"
                + this.deviceIp
                + '\''
                + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match readFromParcel: id, name, type, ip.
        dest.writeString(deviceId);
        dest.writeString(deviceName);
        dest.writeString(deviceType);
        dest.writeString(deviceIp);
    }
}
