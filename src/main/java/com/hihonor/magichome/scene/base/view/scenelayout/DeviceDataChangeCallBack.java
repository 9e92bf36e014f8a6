/*
 * Callback with no arguments that signals a device data change.
 */
package com.hihonor.magichome.scene.base.view.scenelayout;

public interface DeviceDataChangeCallBack {
    void onChange();
}
