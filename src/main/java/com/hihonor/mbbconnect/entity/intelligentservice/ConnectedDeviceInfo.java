/*
 * Connected devices result made of an inherited error code and a list of device entries. Each
 * entry holds a device type, a connection state, a name and raw bytes, and its connection state is
 * -1 until set. toString prints the type, state and name but leaves out the raw bytes.
 */
package com.hihonor.mbbconnect.entity.intelligentservice;

import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;

import java.util.List;

/**
 * obtail info entity class
 */
public class ConnectedDeviceInfo extends ErrorCodeModel {
    /**
     * Null until setDevices runs, since nothing here creates a list.
     */
    public List<DeviceInfoEntity> devices;

    public void setDevices(List<DeviceInfoEntity> devices) {
        this.devices = devices;
    }

    /**
     * device info
     */
    public static class DeviceInfoEntity {
        public int deviceType;

        public int connectState;

        public String deviceName;

        public byte[] rawData;

        public void setConnectState(int connectState) {
            this.connectState = connectState;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setRawData(byte[] rawData) {
            this.rawData = rawData;
        }

        public DeviceInfoEntity() {
            this.connectState = -1;
        }

        @Override
        public String toString() {
            // Leaves out rawData, so log lines never include the byte array.
            return "DeviceInfoEntity{"
                    + "mDeviceType="
                    + deviceType
                    + ", mConnectState="
                    + connectState
                    + ", mDeviceName='"
                    + deviceName
                    + '\''
                    + '}';
        }
    }
}
