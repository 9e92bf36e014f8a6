/*
 * Declares the network side of the lab device contract: reading the current router for a Context
 * and saving the network switch through a callback.
 */
package com.hihonor.magichome.lab;

import android.content.Context;

import com.hihonor.magichome.database.LabDeviceEntity;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;

/**
 * Inner interface of the lab network device manager
 */
public interface ILabNetDevManagerInner extends ILabDevManagerInner {
    LabDeviceEntity getCurrentRouterInfo(Context context);

    void saveNetSwitchSetting(int value, DeviceCallback<Boolean> callback);
}
