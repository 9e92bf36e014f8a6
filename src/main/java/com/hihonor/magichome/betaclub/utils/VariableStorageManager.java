/*
 * Holds process-wide state about the current device: its DeviceInfo, id, serial number, version
 * and connection flag. Every caller shares one instance obtained through getInstance. The fields
 * are public, so they can be changed directly as well as through the setters. clear resets
 * everything.
 */
package com.hihonor.magichome.betaclub.utils;

import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.mbbconnect.entity.devicemanage.DeviceInfo;

public class VariableStorageManager {
    private static final String TAG = "VariableStorageManager";
    public DeviceInfo deviceInfo;
    public String deviceId;
    public String serialNumber;
    public String version;
    public boolean connected = false;

    /**
     * The instance is created when this holder class is initialised, and the JVM runs class
     * initialisation once, so only one instance exists.
     */
    public static final class SingleTon {
        public static final VariableStorageManager INSTANCE = new VariableStorageManager();

        public static VariableStorageManager getInstance() {
            return INSTANCE;
        }
    }

    public static VariableStorageManager getInstance() {
        return SingleTon.getInstance();
    }

    /**
     * Strings become empty rather than null after clear. Before anything is set, though, they are
     * still null.
     */
    public void clear() {
        LogUtil.logInfo(TAG, "clear");
        deviceInfo = null;
        deviceId = "";
        serialNumber = "";
        connected = false;
        version = "";
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getVersion() {
        return version;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
