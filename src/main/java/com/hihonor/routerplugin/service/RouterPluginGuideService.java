/*
 * Android Service that starts the plugin component when created, hands out a lazily created
 * RouterSdkInterfaceImpl as its binder, and stops the component when destroyed.
 */
package com.hihonor.routerplugin.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.hihonor.comp.common.lib.linkservice.HostServiceUtil;
import com.hihonor.comp.common.lib.log.LogUtil;

/**
 * Service hosting the router plugin guide.
 */

public class RouterPluginGuideService extends Service {
    private static final String TAG = RouterPluginGuideService.class.getSimpleName();

    private RouterSdkInterfaceImpl mRouterSdkInterfaceImpl;

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate()");
        super.onCreate();
        // Component setup runs before HostServiceUtil.init.
        CompApi.onProcessCreate(getApplicationContext());
        HostServiceUtil.init();
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.debug(TAG, "onBind()");
        // Created on the first bind; every later bind returns the same instance.
        if (mRouterSdkInterfaceImpl == null) {
            mRouterSdkInterfaceImpl = new RouterSdkInterfaceImpl();
        }
        return mRouterSdkInterfaceImpl;
    }

    @Override
    public void onDestroy() {
        LogUtil.debug(TAG, "onDestroy");
        // stop() clears CompApi's setup flag, so a recreated service runs the full setup again.
        CompApi.stop();
        super.onDestroy();
    }
}
