package com.hihonor.android.support.callback;

import com.hihonor.android.support.bean.Device;

import java.util.List;

/**
 * Supplies the host app's devices to the support SDK.
 */
public interface DeviceCallback {
    List<Device> get();
}
