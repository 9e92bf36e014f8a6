/*
 * Exposes a BleDeviceManagerBinder as this service's bound interface, creating and starting it in
 * onCreate and stopping it in onDestroy. onBind withholds the binder from one process and uid
 * combination.
 */
package com.hihonor.devicemanager.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.hihonor.devicemanager.service.stub.BleDeviceManagerBinder;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.UserUtils;
import com.hihonor.devicemanager.utils.Utils;

public class BleDeviceManagerService extends Service {
    private static final String NEARBY_PACKAGE_NAME = "com.hihonor.nearby";
    public final String TAG = "BleDevMgrSvc";
    private BleDeviceManagerBinder bleDeviceManagerBinder;

    public IBinder onBind(Intent intent) {
        DMLog.i(this.TAG, "onBind");
        String currentProcessName = Utils.getCurrentProcessName();
        // Returns no binder when running in the process named after the nearby package under an
        // application uid (10000 and up). Any other process, or a uid below 10000, gets the binder
        // created in onCreate.
        if (!TextUtils.isEmpty(currentProcessName) && NEARBY_PACKAGE_NAME.equals(currentProcessName) && UserUtils.getUid() >= 10000) {
            DMLog.i(this.TAG, "bleDeviceManager processName: " + currentProcessName + ",uid: " + UserUtils.getUid());
            return null;
        }
        return this.bleDeviceManagerBinder;
    }

    public void onCreate() {
        super.onCreate();
        DMLog.i(this.TAG, "onCreate");
        BleDeviceManagerBinder binder = new BleDeviceManagerBinder(getApplicationContext());
        this.bleDeviceManagerBinder = binder;
        binder.start();
    }

    public void onDestroy() {
        super.onDestroy();
        DMLog.i(this.TAG, "onDestroy");
        BleDeviceManagerBinder binder = this.bleDeviceManagerBinder;
        if (binder != null) {
            binder.stop();
        }
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
