/*
 * Every method here, including the constructor, has an empty body. Construction and each call
 * therefore do nothing, and the Context, the highPower flag and any requester passed in are
 * ignored.
 */
package com.hihonor.hwddmp.powerkit;

import android.content.Context;

public class DeviceMonitorPowerKit {
    private static final String TAG = "DeviceMonitorPowerKit";
    public DeviceMonitorPowerKit(Context context, boolean highPower) {}
    public void initPowerKitHandler() {}
    public void freePowerKitHandler() {}
    public void registerReceiver() {}
    public void unregisterReceiver() {}
    public void unRegisterMaintenanceTime(PowerKitRequester requester) {}
    public void startKeepAlive(PowerKitRequester requester) {}
    public void stopKeepAlive(PowerKitRequester requester) {}
    public void registerMaintenanceTime(PowerKitRequester requester) {}
}
