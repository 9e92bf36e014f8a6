/*
 * Android bound Service that hosts the IRNService binder for other processes. onCreate builds one
 * RNServiceImpl from the application context, and onBind returns that same instance to every
 * client, so all bound clients share it. The other callbacks only log, apart from their return
 * values.
 */
package com.hihonor.magichome.rn.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.hihonor.magichome.utils.LogUtil;

public class RNHostService extends Service {
    private static final String TAG = "RNHostService";

    public Context context;
    public IRNService.Stub mHostService =null;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        mHostService =new RNServiceImpl(context);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Under START_STICKY, a restart by the OS arrives with a null intent, which is the first
        // branch below.
        super.onStartCommand(intent, flags, startId);
        if (null == intent) {
            LogUtil.logInfo(TAG,
                    "onStartCommand called. Service restarted by OS.");
        } else {
            LogUtil.logInfo(TAG,
                    "onStartCommand called. Intent action = " + intent.getAction());
        }
        // restart service if system kills it.
        return START_STICKY;
    }

    @Override
    public void onRebind(Intent intent) {

        LogUtil.logInfo(TAG,
                "onRebind, intent " + intent.getAction());
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.logInfo(TAG,
                "onUnbind, intent " + intent.getAction());
        // Returning true makes onRebind be called when clients bind again
        return true;
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        LogUtil.logInfo(TAG,
                "host service onBind called.  Intent=" + intent.getAction() + ", mHostService: " + mHostService);
        // onCreate always runs before onBind, so this is the RNServiceImpl built there.
        return mHostService;
    }


    @Override
    public void onDestroy() {
        LogUtil.logInfo(TAG,"onDestroy is called");
        super.onDestroy();

    }

}
