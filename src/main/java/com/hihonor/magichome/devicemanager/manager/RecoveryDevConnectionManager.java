/*
 * Throttles attempts to restore device connections, and when an attempt passes, repairs the first
 * broken layer it finds. connectAllRecovery checks app uptime, network, foreground state, a 2 s
 * gap and a retry budget. It then stamps lastAttemptTime, checks for a recovery account and calls
 * connectDevices. connectDevices rebinds the device profile service if needed, then restarts the
 * link services, redoes self registration, or syncs devices from the cloud. The timing state lives
 * on one holder-created instance that all callers share.
 */
package com.hihonor.magichome.devicemanager.manager;

import android.content.Context;
import android.os.SystemClock;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

public class RecoveryDevConnectionManager {
    public static String TAG = "RecoveryDevConnectionManager";

    /**
     * Holds the elapsedRealtime of the last attempt that passed the throttle. It stays 0 until the
     * first one passes.
     */
    public long lastAttemptTime;

    public int retryCount = 0;

    public static final RecoveryDevConnectionManager getInstance() {
        return RecoveryDevConnectionManager.SingleTonHolder.getInstance();
    }

    /**
     * 恢复设备连接
     * connectAllRecovery方法，做一些限制：
     *  1.每次连接间隔大于2s。
     *  2.APP启动10s内不执行重连。
     *  3.连续超过5次的重连，此后间隔调整为10min一次。
     *  4.退到后台时，不执行重连。
     */
    public void connectAllRecovery() {

        final long curTime = SystemClock.elapsedRealtime();

        if ((curTime - HonorApplication.getInstance().getAppStartTime()) < 10 * 1000) {
            LogUtil.info(TAG, "connect all recovery time first < 10s");
            return; // 初次启动10s内
        }

        if (!SysUtil.isNetworkAvailableNow()) {
            LogUtil.info(TAG, "connect all recovery no available network");
            return;
        }

        if (SysUtil.isAppBackground()) {
            LogUtil.info(TAG, "connect all recovery is background : true");
            return;
        }

        // A call rejected by any check up to and including this one leaves both lastAttemptTime
        // and retryCount unchanged.
        if ((curTime - lastAttemptTime) < 2 * 1000) {
            LogUtil.info(TAG, "connect all recovery time pre < 2s");
            return; //两次调用2s内
        }

        // For example, the sixth passing call raises retryCount to 6. Within 10 min of the last
        // attempt it returns with the count still raised, and later calls push it higher. The
        // first call 10 min or more later resets the count to 0 and proceeds.
        if (++retryCount > 5) { //大于5次后， 调整为10min调用一次
            if ((curTime - lastAttemptTime) < 10 * 60 * 1000) {
                LogUtil.info(TAG, "connect all recovery time pre < 10min");
                return;
            }
            retryCount = 0; // 超出5次，且超过10min，直接进行execute
        }

        // The time is stamped before the account check, so an attempt stopped there still counts
        // toward the 2 s and 10 min gaps.
        lastAttemptTime = curTime;

        if (!LoginManager.getInstance().hasAccountForRecovery()) {
            LogUtil.info(TAG, "connect all recovery login");
            return;
        }

        connectDevices();
    }

    /**
     * Clears the retry budget, then runs the same gated path; the uptime, network, background, 2 s
     * and account checks still apply.
     */
    public void resetRetryAndConnect() {
        retryCount = 0;
        connectAllRecovery();
    }

    public void connectDevices() {
        Context context = HonorApplication.getAppContext();
        if (! DeviceProfileManager.getInstance(context).isAvailable()) {
            LogUtil.info(TAG, "connect all recovery device middle manager");
            DeviceProfileManager.getInstance(context).bindService();
        }
        // Only one of these three repairs runs per call. Self registration runs only once the link
        // services are connected, and cloud sync only when registration has also succeeded.
        if (!DeviceManager.getInstance().allServicesAreConnected()) {
            LogUtil.info(TAG, "connect all recovery magic link manager");
            DeviceManager.getInstance().initMagicLinkService();
        } else if (!DeviceManager.getInstance().isDevSelfRegisterSuccess()) {
            LogUtil.info(TAG, "connect all recovery magic link self register");
            DeviceManager.getInstance().devSelfRegister(WallpaperConfig.getCurrentHomeId());
        } else {
            LogUtil.info(TAG, "connect all recovery sync device from cloud");
            DeviceProfileManager.getInstance(context)
                    .syncFromCloudRetry(new DeviceCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            LogUtil.info(TAG, "connect all recovery sync device from cloud success");
                            LogUtil.info(TAG, "getDeviceRetry result success");
                        }

                        @Override
                        public void onFail(String errCode, String errMsg) {
                            LogUtil.info(TAG, "connect all recovery sync device from cloud failed:" + errCode);
                        }
                    }, "DeviceProfileManager_syncFromCloudRetry");
        }
    }

    public static String getTag() {
        return TAG;
    }

    public static final class SingleTonHolder {
        public static final RecoveryDevConnectionManager INSTANCE = new RecoveryDevConnectionManager();

        public static RecoveryDevConnectionManager getInstance() {
            return INSTANCE;
        }
    }
}
