package com.hihonor.magichome.scene.base.bottompannel.bean;

import androidx.annotation.Keep;

/**
 * Parameters of a Bluetooth or WLAN connection condition/action: the device or network name, the
 * device address, and whether the connection is switched on by itself.
 */
@Keep
public class BluetoothConnectionParamInfo {
    private String bluetoothName;

    private String wlanName;

    private String address;

    private boolean autoEnable;

    public String getBluetoothName() {
        return bluetoothName;
    }

    public String getWlanName() {
        return wlanName;
    }

    public String getAddress() {
        return address;
    }

    public boolean isAutoEnable() {
        return autoEnable;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public void setWlanName(String wlanName) {
        this.wlanName = wlanName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAutoEnable(boolean autoEnable) {
        this.autoEnable = autoEnable;
    }
}
