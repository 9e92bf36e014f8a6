package com.hihonor.devicemanager;

import android.content.Context;

import com.hihonor.devicemanager.device.IServiceProvider;

/**
 * The binder a DeviceProfileService hands out: it provides device services of this app, and is
 * started and stopped with the service
 */
public abstract class ServiceProvider extends IServiceProvider.Stub {
    protected final Context context;

    protected ServiceProvider(Context context) {
        this.context = context;
    }

    /**
     * Starts providing; called when the service is created
     */
    public abstract void start();

    /**
     * Stops providing; called when the service is destroyed
     */
    public abstract void stop();
}
