/*
 * Device business result holding an inherited error code, a device type and name, a business type,
 * two stream types and a raw data array. The two stream types start at -1, while the other ints
 * start at 0. toString lists every field except the data bytes and the error code.
 */
package com.hihonor.mbbconnect.entity.intelligentservice;

import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;

/**
 * device info
 */
public class DeviceBusinessInfo extends ErrorCodeModel {
    public int deviceType;

    public String deviceName;

    public int businessType;

    public int proStreamType;

    public int streamType;

    public byte[] data;

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setProStreamType(int proStreamType) {
        this.proStreamType = proStreamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public DeviceBusinessInfo() {
        this.proStreamType = -1;
        this.streamType = -1;
    }

    /**
     * The label reads DeviceInfoEntity rather than this class name, so a log search by class name
     * will not find these lines.
     */
    @Override
    public String toString() {
        return "DeviceInfoEntity{"
                + "mDeviceType="
                + deviceType
                + ", mDeviceName='"
                + deviceName
                + '\''
                + ", businessType="
                + businessType
                + ", mProStreamType="
                + proStreamType
                + ", mStreamType="
                + streamType
                + '}';
    }
}
