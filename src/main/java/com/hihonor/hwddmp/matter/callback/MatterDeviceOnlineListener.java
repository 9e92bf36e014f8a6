/*
 * Registered per device id to receive online and offline notifications.
 */
package com.hihonor.hwddmp.matter.callback;

public interface MatterDeviceOnlineListener {
    void postOnline();

    void postOffline();
}
