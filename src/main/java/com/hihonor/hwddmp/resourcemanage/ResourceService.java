/*
 * Bound and started Android service that exposes resource download operations over Binder and
 * keeps a periodic refresh running in the background. onCreate stores the application context in a
 * static field, also handing it to SystemUtils, and then starts one static Timer that updates the
 * config and reinitialises local resources at once and every three days; onDestroy cancels that
 * timer. Each Binder call first runs the caller permission check, then forwards to the
 * DownloadManager singleton, returning -1 if the check fails or no manager exists.
 */
package com.hihonor.hwddmp.resourcemanage;

import android.app.AlarmManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;

import com.hihonor.hwddmp.configmanage.ConfigJsonManager;
import com.hihonor.hwddmp.dexmanage.LocalResourceManager;
import com.hihonor.hwddmp.download.DownloadManager;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ResourceService extends Service {

    /**
     * One binder instance per service object; onBind hands this same instance to every client.
     */
    private final ResourceServiceBinder binder = new ResourceServiceBinder();
    private static final String TAG = "ResourceService";

    /**
     * Static so getContext() and other code can reach it without a service reference; it stays
     * null until the first onCreate.
     */
    private static Context context;

    /**
     * Passing either this permission or DANGER_APP_PERMISSION in checkPermission is enough to be
     * let through.
     */
    private static final String SYSTEM_APP_PERMISSION = "com.hihonor.hwddmp.servicebus.BIND_SERVICE";
    private static final String DANGER_APP_PERMISSION = "com.hihonor.permission.DISTRIBUTED_DATASYNC";

    /**
     * AlarmManager.INTERVAL_DAY is 86,400,000 ms, so the period is 259,200,000 ms.
     */
    private static final long UPDATE_INTERVAL_MILLIS = 3 * AlarmManager.INTERVAL_DAY; // 设置检查时间间隔为三天
    /**
     * Shared by all instances; a non-null value means the refresh schedule is active, which makes
     * a repeated startUpdateTimer a no-op.
     */
    private static Timer timer;
    private static final String CHECK_PERMISSION_FAILED = "checkPermission failed. ";

    public static Context getContext() {
        return context;
    }

    /**
     * With a delay of 0 the first refresh runs at once on the Timer's own background thread, then
     * repeats every UPDATE_INTERVAL_MILLIS.
     */
    public static void startUpdateTimer(Context context) {
        if (timer != null) {
            LogUtil.w(TAG, "timer already started");
            return;
        }
        timer = new Timer();
        // 定时检查config资源包是否下载更新
        TimerTask timerTask = new TimerTask() {
            // The task uses the context parameter, not the static field; within each tick
            // updateConfig finishes before init starts.
            @Override
            public void run() {
                // 定时下载更新config资源
                ConfigJsonManager.getInstance(context).updateConfig();
                // 定时刷新jar包
                LocalResourceManager.getInstance(context).init();
            }
        };
        timer.schedule(timerTask, 0, UPDATE_INTERVAL_MILLIS);
    }

    /**
     * Clearing the field after cancel lets a later startUpdateTimer build a new Timer, since a
     * cancelled Timer accepts no further tasks.
     */
    public static void stopUpdateTimer() {
        // 关闭定时器
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.i(TAG, "Service on bind");
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Keeping the application context rather than the service means the static field does not
        // hold this service object.
        context = getApplicationContext();
        SystemUtils.setMyContext(context);

        // Runs after the context is set, because the first refresh starts immediately and needs
        // it.
        startUpdateTimer(context);
        LogUtil.i(TAG, "Service on create");
    }

    @Override
    public void onDestroy() {
        LogUtil.i(TAG, "Service on destroy");
        super.onDestroy();
        // Without this the timer's background thread would keep refreshing after the service is
        // gone.
        stopUpdateTimer();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.i(TAG, "Service onStartCommand intent=" + intent);
        // 设置该service为粘性服务，与Service被系统异常回收相关，返回值设为START_STICKY时，
        // 当Service被系统回收后，系统会把它设置为started，但是不会重传intent，系统会尽快从新创建该Service，使其运行；
        return Service.START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.i(TAG, "Service on unbind");
        return super.onUnbind(intent);
    }

    /**
     * Every method follows the same pattern: permission check, then the DownloadManager singleton,
     * with -1 for either failure and the manager's own return value passed through otherwise.
     */
    public class ResourceServiceBinder extends IResourceService.Stub {

        private ResourceServiceBinder() {
        }

        /**
         * Checks run in order and the first match grants access: SystemUtils.isOwnSystem() being
         * false, a call from this process, either permission, then the calling uid's whitelist
         * entry. Only when all fail is the caller's package name logged and false returned.
         */
        private boolean checkPermission() {
            if (!SystemUtils.isOwnSystem()) {
                return true;
            }
            if (SystemUtils.isSelfProcess()) {
                return true;
            }
            // checkCallingPermission reports denied when no incoming IPC call is being handled, so
            // in-process calls depend on the earlier isSelfProcess check.
            if (ResourceService.this.checkCallingPermission(DANGER_APP_PERMISSION)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            if (ResourceService.this.checkCallingPermission(SYSTEM_APP_PERMISSION)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            if (CommonUtils.isPackageInWhiteList(context, Binder.getCallingUid())) {
                return true;
            }
            LogUtil.e(TAG, "checkPermission: permission denied: "
                    + context.getPackageManager().getNameForUid(Binder.getCallingUid()));
            return false;
        }

        @Override
        public int registerResourceCallback(String moduleName, IResourceCallback callback) {
            if (!checkPermission()) {
                LogUtil.e(TAG, "registerResourceCallback: " + CHECK_PERMISSION_FAILED);
                return -1;
            }

            DownloadManager mgr = DownloadManager.getInstance();
            if (mgr == null) {
                LogUtil.e(TAG, "registerResourceCallback: mgr null");
                return -1;
            }
            return mgr.registerResourceCallback(moduleName, callback);
        }

        @Override
        public int unregisterResourceCallback(String moduleName) {
            if (!checkPermission()) {
                LogUtil.e(TAG, "unregisterResourceCallback: " + CHECK_PERMISSION_FAILED);
                return -1;
            }

            DownloadManager mgr = DownloadManager.getInstance();
            if (mgr == null) {
                LogUtil.e(TAG, "unregisterResourceCallback: mgr null");
                return -1;
            }
            return mgr.unregisterResourceCallback(moduleName);
        }

        @Override
        public int startDownloadTask(String moduleName, String netSvrAddr) {
            if (!checkPermission()) {
                LogUtil.e(TAG, "startDownloadTask: " + CHECK_PERMISSION_FAILED);
                return -1;
            }

            DownloadManager mgr = DownloadManager.getInstance();
            if (mgr == null) {
                LogUtil.e(TAG, "startDownloadTask: mgr null");
                return -1;
            }
            return mgr.startDownloadTask(moduleName, netSvrAddr);
        }

        @Override
        public int sendCommand(int command, int forceDownload) {
            if (!checkPermission()) {
                LogUtil.e(TAG, "sendCommand: checkPermission failed. ");
                return -1;
            }
            DownloadManager mgr = DownloadManager.getInstance();
            if (mgr == null) {
                LogUtil.e(TAG, "sendCommand: mgr null");
                return -1;
            }
            return mgr.sendCommand(command, forceDownload);
        }
    }
}
