/*
 * Base Android Service whose binder is the ServiceProvider supplied by the subclass. onCreate
 * fetches and starts the provider, and onDestroy stops it.
 */
package com.hihonor.devicemanager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.hihonor.devicemanager.utils.DMLog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public abstract class DeviceProfileService extends Service {
    private static final String TAG = "DevProfileSer";

    protected ServiceProvider serviceProvider;

    @Override
    public final IBinder onBind(Intent intent) {
        // Returns null when getServiceProvider gave null.
        return serviceProvider;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DMLog.i(TAG, "onCreate");
        serviceProvider = getServiceProvider();
        if (serviceProvider != null) {
            serviceProvider.start();
        }
    }

    /**
     * Called once, from onCreate, before any bind returns the provider.
     */
    public abstract ServiceProvider getServiceProvider();

    @Override
    public final void onDestroy() {
        super.onDestroy();
        DMLog.i(TAG, "onDestroy");
        if (serviceProvider != null) {
            serviceProvider.stop();
        }
    }
}
