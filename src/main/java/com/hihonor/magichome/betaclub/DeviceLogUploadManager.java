/*
 * Keeps one shared binding to LogUploadService and routes log-collection requests through it. init
 * starts the service in the foreground and binds it; the service reference appears only once the
 * connection callback delivers the local binder. registerListener, startCollectDeviceLog and
 * unregisterListener all rely on that reference and fail or do nothing while it is null. release
 * unwinds the service, its notifications and the binding, then resets the shared state so a later
 * init can start again.
 */
package com.hihonor.magichome.betaclub;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.betaclub.utils.VariableStorageManager;
import com.hihonor.magichome.utils.LogUtil;

public class DeviceLogUploadManager {

    private static final String TAG = DeviceLogUploadManager.class.getSimpleName();

    /**
     * Holds the result of bindService; release does nothing unless this is true.
     */
    public boolean mBound = false;
    /**
     * Set only by onServiceConnected and cleared on disconnect or release, so it stays null for
     * some time after init returns.
     */
    public LogUploadService mService;
    public Intent serviceIntent;
    public MutableLiveData<Boolean> stateLiveData = new MutableLiveData<>(false);

    public static DeviceLogUploadManager getInstance() {
        return SingleTon.instance;
    }
    public MutableLiveData<Boolean> getStateLiveData(){
        return stateLiveData;
    }

    /**
     * Because binding is asynchronous, a registerListener call made right after init still returns
     * false. Calling init again while the service is connected is a logged no-op.
     */
    public void init(Context app) {
        LogUtil.logInfo(TAG, "init");
        if (mService != null) {
            LogUtil.logError(TAG, "has mService");
            return;
        }
        Intent intent = new Intent(app, LogUploadService.class);
        serviceIntent = intent;
        app.startForegroundService(intent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
            // 513 = BIND_AUTO_CREATE | 0x200
            mBound = app.bindService(intent, serviceConnection,
                    Context.BindServiceFlags.of(513L));
        }else {
            mBound = app.bindService(intent, serviceConnection,Context.BIND_AUTO_CREATE);
        }
    }


    public ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            LogUtil.logInfo(TAG, "onServiceConnected");
            // Only the in-process LocalBinder yields a service object; any other binder leaves
            // mService null.
            if (iBinder instanceof LogUploadService.LocalBinder) {
                LogUploadService.LocalBinder binder = (LogUploadService.LocalBinder) iBinder;
                mService = binder.getService();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            LogUtil.logInfo(TAG, "onServiceDisconnected");
            mService = null;
        }
    };

    public boolean registerListener(LogUploadService.DeviceUploadCallback callback) {
        if (mService != null) {
            LogUtil.logInfo(TAG, "registerListener mService is not null!");
            mService.addCallback(callback);
            return true;
        } else {
            LogUtil.logInfo(TAG, "registerListener mService is null!");
            return false;
        }
    }

    /**
     * Returns false for a null context or an unconnected service. It returns true without a new
     * request when VariableStorageManager already reports connected. Otherwise the callback is
     * added before requestLogList so it is in place when the request starts.
     */
    public boolean startCollectDeviceLog(Context context, LogUploadService.DeviceUploadCallback callback){
        if (context == null) {
            return false;
        }
        LogUtil.logInfo(TAG, "startCollectDeviceLog getStartLog = " + VariableStorageManager.getInstance().isConnected());

        if (mService == null) {
            LogUtil.logError(TAG, "startCollectDeviceLog mService == null");
            return  false;
        }
        if (VariableStorageManager.getInstance().isConnected()) {
            return true;
        }
        registerListener(callback);
        mService.requestLogList();
        return true;
    }

    /**
     * The order is stop foreground, cancel notifications and unbind through the service's
     * application context, then stop the service. Each step rechecks mService, and both fields are
     * reset even if it was already null.
     */
    public void release() {
        if (mBound) {
            if (mService != null) {
                mService.stopForeground(true);
            }
            if (mService != null && mService.getApplicationContext() != null) {
                LogUploadNotify.getInstance(mService.getApplicationContext()).cancelNotification();
                mService.getApplicationContext().unbindService(serviceConnection);
            }
            if (mService != null) {
                mService.stopService(serviceIntent);
            }
            mBound = false;
            mService = null;
        }
    }

    public void unregisterListener(LogUploadService.DeviceUploadCallback callback) {
        if (mService != null) {
            mService.removeCallback(callback);
        }
    }

    /**
     * The instance is built when getInstance first loads this holder class.
     */
    public static class SingleTon {
        public static DeviceLogUploadManager instance = new DeviceLogUploadManager();
    }
}
