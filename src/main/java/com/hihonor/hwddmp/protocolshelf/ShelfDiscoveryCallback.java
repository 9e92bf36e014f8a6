/*
 * Handed through startDiscovery to the shelf managers for found devices, failures and a success
 * device count.
 */
package com.hihonor.hwddmp.protocolshelf;

import com.hihonor.hwddmp.discover.DeviceInfo;

public interface ShelfDiscoveryCallback {
    void onDeviceFound(DeviceInfo deviceInfo);
    void onDiscoverFailed(int errorCode, String errorMsg);
    void onDiscoverSuccess(int deviceNum);
}
