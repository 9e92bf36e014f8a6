/*
 * Device list result made of an inherited error code and a list of device entries. Each entry
 * records a device type, raw bytes, a connection state, a name, an auto-connect support flag and a
 * playing state. Only the connection state has a non-zero default, which is -1. toString reports
 * every entry field except the raw bytes.
 */
package com.hihonor.mbbconnect.entity.intelligentservice;

import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;

import java.util.List;

/**
 * obtain info entity class
 */
public class DeviceListInfo extends ErrorCodeModel {
    /**
     * Null until setDevices runs, because the outer class never creates a list.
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

        public byte[] rawData;

        public int connectState;

        public String deviceName;

        public int supportAutoConnect;

        public int playingState;

        public void setConnectState(int connectState) {
            this.connectState = connectState;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setPlayingState(int playingState) {
            this.playingState = playingState;
        }

        public void setSupportAutoConnect(int supportAutoConnect) {
            this.supportAutoConnect = supportAutoConnect;
        }

        public void setRawData(byte[] rawData) {
            this.rawData = rawData;
        }

        /**
         * Marks the connection state unset with -1, while supportAutoConnect and playingState stay
         * 0, so a 0 in those two fields cannot be told apart from unset.
         */
        public DeviceInfoEntity() {
            this.connectState = -1;
        }

        @Override
        public String toString() {
            return "DeviceInfoEntity{"
                    + "mDeviceType="
                    + deviceType
                    + ", mConnectState="
                    + connectState
                    + ", mDeviceName='"
                    + deviceName
                    + '\''
                    + ", mSupportAutoConnect="
                    + supportAutoConnect
                    + ", mPlayingState="
                    + playingState
                    + '}';
        }
    }
}
