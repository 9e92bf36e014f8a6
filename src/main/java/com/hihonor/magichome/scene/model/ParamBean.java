/*
 * Holds three optional strings: a Bluetooth name, an address and a WLAN name. Each field stays
 * null until its setter is called, and no accessor checks or changes the value.
 */
package com.hihonor.magichome.scene.model;

import androidx.annotation.Keep;

/**
 * The androidx Keep annotation tells code shrinking to retain this class and its accessors.
 */
@Keep
public class ParamBean {

    private String bluetoothName;
    private String address;
    private String wlanName;

    public String getBluetoothName() {
        return bluetoothName;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWlanName() {
        return wlanName;
    }

    public void setWlanName(String wlanName) {
        this.wlanName = wlanName;
    }
}
