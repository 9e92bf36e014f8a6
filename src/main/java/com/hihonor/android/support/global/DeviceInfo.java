package com.hihonor.android.support.global;

import com.hihonor.android.support.callback.DeviceCallback;

/**
 * The host app's devices, as it hands them to the support SDK.
 */
public interface DeviceInfo extends DeviceCallback {
}
