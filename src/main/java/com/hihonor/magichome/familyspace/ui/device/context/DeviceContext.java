/*
 * Base holder that pairs a device kind and display name with optional per-device data; it serves
 * as one entry in a multi-device widget's device list.
 */
package com.hihonor.magichome.familyspace.ui.device.context;

import com.hihonor.magichome.familyspace.ui.device.FDevice;

import java.util.Objects;

public class DeviceContext<C> {

    public FDevice device;
    public String deviceName;
    // 携带各个设备额外的数据信息
    public C data;

    /**
     * Unchecked cast to whatever type the caller assigns to; a mismatched type surfaces as a
     * ClassCastException at the call site, not here.
     */
    public <R> R getData() {
        return (R) data;
    }

    public void setData(C data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DeviceContext<?> that = (DeviceContext<?>) o;
        return device == that.device && Objects.equals(deviceName, that.deviceName) &&
            Objects.equals(data, that.data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(device, deviceName, data);
    }
}
