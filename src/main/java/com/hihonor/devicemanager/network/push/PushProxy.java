/*
 * Holds the given Context and ignores the account. start, stop and both listener calls have no
 * effect, and getPushToken returns an empty string, so nothing is registered or delivered through
 * this class.
 */
package com.hihonor.devicemanager.network.push;

import android.content.Context;

import com.hihonor.devicemanager.HonorAccount;
import com.hihonor.devicemanager.network.DeviceCloudClient;

public class PushProxy {
    private Context context;

    public PushProxy(Context context, HonorAccount account) {
        this.context = context;
    }

    public void start() {
    }

    public void stop() {
    }

    public String getPushToken() {
        return "";
    }

    public void registerDeviceChangedListener(DeviceCloudClient.DeviceChangeListener listener) {
    }

    public void unregisterDeviceChangedListener(DeviceCloudClient.DeviceChangeListener listener) {
    }
}
