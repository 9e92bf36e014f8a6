/*
 * Hosts the cloud device-manager binder. The first bind made while the user is unlocked starts the
 * shared worker pool and the handler, configures DeviceManagerContext and logging, builds a
 * CloudDeviceManagerServiceCore, and posts its start to the static safeHandler. onCreate launches
 * DeviceInfoService for system app ids. onDestroy reverses the setup, posting the core's stop to
 * the same handler, and stops DeviceInfoService in every case. onStartCommand promotes the service
 * to the foreground.
 */
package com.hihonor.devicemanager.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.hihonor.devicemanager.service.stub.CloudDeviceManagerServiceCore;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.SafeHandler;
import com.hihonor.devicemanager.utils.SafeThreadPoolOld;
import com.hihonor.devicemanager.utils.UserUtils;
import com.hihonor.devicemanager.utils.Utils;

public class CloudDeviceManagerService extends Service {
    public static final int FORE_NOTI_ID = 1;
    private static final String NEARBY_PACKAGE_NAME = "com.hihonor.nearby";
    public static final String NOTI_CHAN_ID = "iConnectChannelId";
    public static final String NOTI_CHAN_NAME = "iConnectChannelName";
    private static final String TAG = "CloudDevMgrSvc";
    /**
     * Static, so one handler is shared by every instance of this service; both starting and
     * stopping the core are posted to it.
     */
    private static final SafeHandler safeHandler = new SafeHandler("CloudDeviceManagerServiceHandler");
    private final Object lock = new Object();
    private CloudDeviceManagerServiceCore serviceCore;

    public IBinder onBind(Intent intent) {
        String pkgName = "";
        try {
            String currentProcessName = Utils.getCurrentProcessName();
            // Proceeds unless the process name equals the nearby package and the uid is an
            // application uid (10000 or more); that combination gets a null binder.
            if (TextUtils.isEmpty(currentProcessName) || !NEARBY_PACKAGE_NAME.equals(currentProcessName) || UserUtils.getUid() < 10000) {
                String accountInfo = "";
                String countryCode = accountInfo;
                int envFlag = 0;
                // Without an intent, envFlag stays 0 and the strings stay empty. With an intent, a
                // missing string extra yields null.
                if (intent != null) {
                    envFlag = intent.getIntExtra("envFlag", 0);
                    accountInfo = intent.getStringExtra("accountInfo");
                    countryCode = intent.getStringExtra("countryCode");
                    pkgName = intent.getStringExtra("pkgName");
                }
                DMLog.i(TAG, "onBind,by:" + pkgName + ",uid:" + android.os.Process.myUid() + ",appId:" + UserUtils.getAppId());
                synchronized (this.lock) {
                    // Only the first bind while the user is unlocked builds the core. A bind while
                    // the user is still locked returns null, and later binds return the existing
                    // core.
                    if (this.serviceCore == null && UserUtils.isUserUnlocked(getApplicationContext())) {
                        SafeThreadPoolOld.start();
                        safeHandler.start();
                        // System app ids (below 10000) ignore the caller's envFlag, force 1 and
                        // log key entries under internal files. App ids of 10000 or more use the
                        // intent's envFlag and log to the external cache dir.
                        if (UserUtils.getAppId() < 10000) {
                            DeviceManagerContext.start(getApplicationContext(), 1, countryCode);
                            DMLog.enableKeyLog(getApplicationContext().getFilesDir().getAbsolutePath());
                        } else {
                            DeviceManagerContext.start(getApplicationContext(), envFlag, countryCode);
                            DMLog.enableLogToFile(getApplicationContext().getExternalCacheDir().getAbsolutePath());
                        }
                        this.serviceCore = new CloudDeviceManagerServiceCore(getApplicationContext());
                        // The lambda needs an effectively final copy because accountInfo was
                        // reassigned above.
                        String boundAccountInfo = accountInfo;
                        safeHandler.run(() -> startServiceCore(boundAccountInfo));
                    }
                }
                return this.serviceCore;
            }
            DMLog.i(TAG, "processName: " + currentProcessName + ",uid: " + UserUtils.getUid());
            return null;
        } catch (RuntimeException e) {
            DMLog.printStackTrace(TAG, e);
            return null;
        }
    }

    /**
     * Account info is set on the core before its start is called.
     */
    private void startServiceCore(String accountInfo) {
        this.serviceCore.setAccountInfoInner(accountInfo);
        this.serviceCore.start();
    }

    private void startDeviceInfoService() {
        DMLog.i(TAG, "startDeviceInfoService");
        getApplicationContext().startService(new Intent(getApplicationContext(), DeviceInfoService.class));
    }

    private void stopDeviceInfoService() {
        DMLog.i(TAG, "stopDeviceInfoService");
        getApplicationContext().stopService(new Intent(getApplicationContext(), DeviceInfoService.class));
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        DMLog.i(TAG, "onCreate");
        try {
            // App ids of 10000 or more only log; smaller ids also start DeviceInfoService
            // alongside this service.
            if (UserUtils.getAppId() >= 10000) {
                DMLog.i(TAG, "out device");
            } else {
                DMLog.i(TAG, "in device");
                startDeviceInfoService();
            }
        } catch (RuntimeException e) {
            DMLog.e(TAG, "onCreate, exception, " + e.getLocalizedMessage());
        }
    }

    public void onDestroy() {
        super.onDestroy();
        DMLog.i(TAG, "onDestroy");
        try {
            // A null core means no bind ever built one, so the context, logging and pool are left
            // alone. DeviceInfoService is stopped either way.
            if (this.serviceCore != null) {
                safeHandler.run(() -> stopServiceCore());
                DeviceManagerContext.stop();
                DMLog.disable();
                SafeThreadPoolOld.shutdown();
            }
        } catch (RuntimeException e) {
            DMLog.e(TAG, "onDestroy, runtimeException, " + e.getLocalizedMessage());
        }
        stopDeviceInfoService();
    }

    private void stopServiceCore() {
        DMLog.i(TAG, "CloudDeviceManagerService onDestroy");
        this.serviceCore.stop();
        this.serviceCore = null;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        DMLog.i(TAG, "CloudDeviceManagerService onStartCommand: Intent: " + intent);
        // Importance 0 is NotificationManager.IMPORTANCE_NONE. The channel must exist before a
        // notification naming it is posted.
        NotificationChannel notificationChannel = new NotificationChannel(NOTI_CHAN_ID, NOTI_CHAN_NAME, 0);
        ((NotificationManager) getSystemService("notification")).createNotificationChannel(notificationChannel);
        // Id 1 matches FORE_NOTI_ID. Returning 1 (START_STICKY) asks the system to recreate the
        // service if its process is killed.
        startForeground(1, new Notification.Builder(this).setChannelId(NOTI_CHAN_ID).build());
        return 1;
    }
}
