/*
 * Binds clients to a LocalDeviceManagerServiceCore that is created on the first bind and started
 * through a SafeThreadPoolOld task named DmServiceStart. onDestroy submits the core's stop as
 * another task and then shuts the pool down.
 */
package com.hihonor.devicemanager.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.hihonor.devicemanager.service.stub.LocalDeviceManagerServiceCore;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.SafeThreadPoolOld;

public class DeviceManagerService extends Service {
    public final String TAG = "DeviceManagerService";
    private LocalDeviceManagerServiceCore serviceCore;

    public IBinder onBind(Intent intent) {
        DMLog.i("DeviceManagerService", "onBind");
        try {
            // Later binds reuse the same core; the pool is started before the first task is
            // submitted to it.
            if (this.serviceCore == null) {
                SafeThreadPoolOld.start();
                this.serviceCore = new LocalDeviceManagerServiceCore(getApplicationContext());
                SafeThreadPoolOld.execute("DmServiceStart", this.serviceCore::start);
            }
            return this.serviceCore;
        } catch (RuntimeException e) {
            DMLog.e("DeviceManagerService", "onCreate, runtimeException, " + e.getLocalizedMessage());
            return null;
        }
    }

    public void onCreate() {
        super.onCreate();
        DMLog.i("DeviceManagerService", "onCreate");
    }

    public void onDestroy() {
        super.onDestroy();
        DMLog.i("DeviceManagerService", "onDestroy");
        try {
            if (this.serviceCore != null) {
                // The stop task is submitted before shutdown is called, and stopServiceCore clears
                // the field once the core has stopped.
                SafeThreadPoolOld.execute("DmServiceStop", () -> stopServiceCore());
                SafeThreadPoolOld.shutdown();
            }
        } catch (RuntimeException e) {
            DMLog.e("DeviceManagerService", "onDestroy, runtimeException, " + e.getLocalizedMessage());
        }
    }

    private void stopServiceCore() {
        this.serviceCore.stop();
        this.serviceCore = null;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
