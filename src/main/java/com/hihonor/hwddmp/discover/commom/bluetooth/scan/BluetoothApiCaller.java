/*
 * Runs one Bluetooth LE scan that many listeners share, and decides when that scan actually ends.
 * startScan starts the system scan once and cancels any pending stop. Results from the system flow
 * through mScanCallback into the ScanCallerManager. stopScan does not stop at once: it schedules
 * stopScanInner after 30 seconds if the app is in the foreground and has seen a result, and
 * otherwise right away. While a scan is wanted, a timer polls every 500 ms and stops it when the
 * app leaves the foreground or the confirm-scan preference is set. A Bluetooth-on event restarts
 * the scan while isScanning is still true.
 */
package com.hihonor.hwddmp.discover.commom.bluetooth.scan;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.hihonor.hwddmp.discover.commom.bluetooth.factory.UtilsFactory;
import com.hihonor.hwddmp.discover.commom.bluetooth.status.StatusCallback;
import com.hihonor.hwddmp.discover.commom.bluetooth.status.constants.SwitchStatusConstants;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SharedPrefUtils;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 声明接口直接调用的对象，实现接口的所有功能
 */
public class BluetoothApiCaller {
    private static final String MODULE = "Discovery";
    private static final String SUB_MODULE = "Utils";
    private static final String CLASS = "BluetoothApiCaller";
    private static final String LOG_TITLE =
            String.format("[%s][%s][%s]", MODULE, SUB_MODULE, CLASS);
    private static final String TAG = "MagicLink";
    private static final String TEMPLATE =
            String.format("%s %s", LOG_TITLE, "%s: %s, ERRNO=%s");

    private final ScanCallerManager mScanCallerManager;

    /**
     * Receives every result from the system LE scanner. It records that at least one result
     * arrived, which stopScan uses to choose its delay, and hands non-null results to the manager
     * for fan-out.
     */
    private final ScanCallback mScanCallback =
            new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    if (result == null) {
                        LogUtil.e(TAG, String.format("%s onScanResult: result null", LOG_TITLE));
                        return;
                    }
                    BluetoothApiCaller.this.isAnyScanResultReport = true;
                    mScanCallerManager.onScanResult(callbackType, result);
                }
            };

    private final StatusCallback mStatusCallback =
            new StatusCallback() {
                @Override
                public void onBluetoothSwitchChanged(SwitchStatusConstants status) {
                    // Only ON acts. startScanInner reports success even with Bluetooth off, so
                    // isScanning can be true while no system scan is running, and this branch
                    // starts the real scan once the adapter is back. OFF is only logged and the
                    // scan state is left as it is.
                    switch (status) {
                        case ON:
                            LogUtil.i(TAG, String.format("%s onBluetoothSwitchChanged: ON",
                                    LOG_TITLE));
                            // 蓝牙开关打开，如果此时的扫描服务未结束，需要继续
                            synchronized (this) {
                                if (isScanning) {
                                    LogUtil.i(TAG, String.format("%s onBluetoothSwitchChanged: The device discovery service is not finished yet and needs to be restarted.",
                                            LOG_TITLE));
                                    startScanInner();
                                } else {
                                    LogUtil.i(TAG, String.format("%s onBluetoothSwitchChanged: The device discovery is finished and does not need to be started.",
                                            LOG_TITLE));
                                }
                            }
                            break;
                        case OFF:
                            LogUtil.i(TAG, String.format("%s onBluetoothSwitchChanged: OFF",
                                    LOG_TITLE));
                            break;
                        default:
                            break;
                    }
                }
            };

    /**
     * True from a successful startScan until the next stopScanInner. It records that a scan is
     * wanted, not that the system scanner is actually running.
     */
    private boolean isScanning;
    /**
     * Each startScanInner resets this and the first incoming result sets it. stopScan reads it to
     * choose between an immediate stop and a 30-second delayed stop.
     */
    private boolean isAnyScanResultReport;

    /**
     * Each timer and its task are set and cleared together. When both are null that timer is idle,
     * which is what the start methods test for.
     */
    private TimerTask mDelayStopScanTimerTask;
    private TimerTask mStopScanTimerTask;

    private Timer mDelayStopScanTimer;
    private Timer mAppMonitorTimer;

    /**
     * 构造函数
     */
    public BluetoothApiCaller(@NonNull ScanCallerManager scanCallerManager) {
        mScanCallerManager = scanCallerManager;
        // 订阅1: 蓝牙开关变化, 需要借助此信息来管理扫描的启停
        UtilsFactory.getStatusManager().subscribeStatusInfo(mStatusCallback);
    }

    /**
     * Looks through the running processes for one whose name equals this app's package name and
     * whose importance is foreground. A null process list counts as background.
     */
    private boolean isAppOnForeGround() {
        Context context = SystemUtils.getMyContext().getApplicationContext();
        String packageName = SystemUtils.getSelfPackageName();
        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo
                    .IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Polling starts only when no monitor is running, so repeated startScanInner calls, for
     * example after Bluetooth turns back on, do not stack timers. The first check runs at once
     * (delay 0) and then every 500 ms.
     */
    private void startAppMonitorTimer() {
        if (mAppMonitorTimer == null && mStopScanTimerTask == null) {
            mAppMonitorTimer = new Timer();
            mStopScanTimerTask = createStopScanTimerTask();
            final int delay = 0;
            final int period = 500;
            mAppMonitorTimer.schedule(mStopScanTimerTask, delay, period);
        } else {
            LogUtil.i( TAG, String.format("%s mAppMonitorTimer: mAppMonitorTimer is running",LOG_TITLE));
        }
    }

    /**
     * If a delayed stop is already pending, the new request is ignored and the first delay stands.
     * For example, stopScan with 30000 followed by stopScan with 0 still waits the original 30
     * seconds.
     */
    private void startDelayTimer(int delayTime) {
        if (mDelayStopScanTimer == null && mDelayStopScanTimerTask == null) {
            mDelayStopScanTimer = new Timer();
            mDelayStopScanTimerTask = createDelayStopScanTimerTask();
            mDelayStopScanTimer.schedule(mDelayStopScanTimerTask, delayTime);
        } else {
            LogUtil.i( TAG, String.format("%s startDelayTimer: Delayed stop scan is running",LOG_TITLE));
        }
    }

    /**
     * Cancels the task and its Timer and drops both references. A fresh Timer is built on each
     * start because a cancelled Timer cannot schedule again. With nothing running it only logs.
     */
    private void stopAppMonitorTimer() {
        if (mStopScanTimerTask != null) {
            mStopScanTimerTask.cancel();
            mStopScanTimerTask = null;
        }
        if (mAppMonitorTimer != null) {
            mAppMonitorTimer.cancel();
            mAppMonitorTimer = null;
        }
        LogUtil.i( TAG, String.format("%s stopAppMonitorTimer: Cancel stopAppMonitorTimer success",LOG_TITLE));
    }

    /**
     * Same teardown for the delayed stop. startScan calls this first, so a scan restarted within
     * the delay window is not ended by an earlier stopScan.
     */
    private void stopDelayTimer() {
        if (mDelayStopScanTimerTask != null) {
            mDelayStopScanTimerTask.cancel();
            mDelayStopScanTimerTask = null;
        }
        if (mDelayStopScanTimer != null) {
            mDelayStopScanTimer.cancel();
            mDelayStopScanTimer = null;
        }
        LogUtil.i( TAG, String.format("%s stopDelayTimer: Cancel delayed stop scanning success",LOG_TITLE));
    }

    @VisibleForTesting
    public TimerTask createDelayStopScanTimerTask() {
        return new TimerTask() {
            @Override
            public void run() {
                stopScanInner();
            }
        };
    }

    /**
     * Runs on the monitor timer's thread at each tick. It stops the scan when the app is not in
     * the foreground, or when the confirm-scan preference is true; startScanInner clears that
     * preference at every start. stopScanInner cancels this same timer, so no further ticks
     * follow.
     */
    @VisibleForTesting
    public TimerTask createStopScanTimerTask() {
        return new TimerTask() {
            @Override
            public void run() {
                if (!isAppOnForeGround()) {
                    LogUtil.d(TAG, "app is not on foreground");
                    stopScanInner();
                }
                boolean isEnterConfirmScan =
                        SharedPrefUtils.getIsEnterConfirmScan(SystemUtils.getMyContext()
                                .getApplicationContext());
                if (isEnterConfirmScan) {
                    LogUtil.i(TAG, "stop scan is enter confirm scan");
                    stopScanInner();
                }
            }
        };
    }

    /**
     * 获取ScanCallManager
     *
     * @return ScanCallerManager
     */
    public ScanCallerManager getScanCallerManager() {
        return this.mScanCallerManager;
    }

    /**
     * 启动设备扫描
     *
     * @return 返回启动设备扫描结果
     */
    public synchronized boolean startScan() {
        // Cancelling a pending delayed stop first means a startScan within 30 seconds of stopScan
        // keeps the running scan, instead of letting the old timer end it.
        stopDelayTimer();
        // When already scanning, nothing restarts and true is returned, so repeated calls do not
        // start extra scans.
        if (!isScanning) {
            LogUtil.i(TAG, String.format("%s startScan: Scan not start",LOG_TITLE));
            if (!startScanInner()) {
                LogUtil.e(TAG, String.format("%s startScan: Start scan failed",LOG_TITLE));
                return false;
            }
            isScanning = true;
        }
        LogUtil.i(TAG, String.format("%s startScan: Start scan successfully",LOG_TITLE));
        return true;
    }

    /**
     * 启动设备扫描,内部实现
     *
     * @return 返回启动设备扫描结果
     */
    @VisibleForTesting
    public boolean startScanInner() {
        // The report flag and the confirm-scan preference are cleared before the monitor starts.
        // Otherwise the first poll could see a stale true and stop the new scan at once.
        isAnyScanResultReport = false;
        SharedPrefUtils.setIsEnterConfirmScan(
                SystemUtils.getMyContext().getApplicationContext(), false);
        // The monitor starts before the adapter check, so polling runs even while Bluetooth is
        // off.
        startAppMonitorTimer();
        try {
            // 获取BluetoothAdapter对象
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // 开启设备发现
            if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                mBluetoothAdapter.getBluetoothLeScanner().startScan(mScanCallback);
            } else {
                LogUtil.i( TAG, String.format("%s bluetooth state off",LOG_TITLE));
            }
        } catch (RuntimeException exception) {
            LogUtil.e(TAG, String.format("%s startScan: Start scan failed",LOG_TITLE));
            exception.printStackTrace();
            return false;
        }
        LogUtil.i( TAG, String.format("%s startScanInner: Start scan successfully",LOG_TITLE));
        return true;
    }

    /**
     * 停止设备扫描
     *
     * @return 返回停止设备扫描结果
     */
    public synchronized boolean stopScan() {
        // Example: the app is in the foreground and one result has arrived, so delayTime is 30000
        // and the scan lingers 30 seconds for a quick startScan to reuse. Otherwise delayTime
        // stays 0 and the stop runs right away on the timer thread. This method always returns
        // true because the real stop happens later.
        int delayTime = 0;
        if (isAppOnForeGround() && isAnyScanResultReport) {
            delayTime = 30000;
        } else {
            LogUtil.i(TAG, "isAppOnForeGround: " + isAppOnForeGround());
            LogUtil.i(TAG, "is any scan result report from BT: " + isAnyScanResultReport);
        }
        startDelayTimer(delayTime);

        LogUtil.i( TAG, String.format("%s stopScan: Start delay stop scan successful",LOG_TITLE));
        return true;
    }

    /**
     * 停止设备扫描,内部实现
     *
     * @return 返回停止设备扫描结果
     */
    @VisibleForTesting
    public synchronized boolean stopScanInner() {
        // Both timers are cancelled first so neither fires after this stop. isScanning is cleared
        // before the adapter call, so a later Bluetooth-on event will not restart the scan even if
        // stopping throws.
        stopAppMonitorTimer();
        stopDelayTimer();
        // 停止设备发现
        isScanning = false;
        try {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                mBluetoothAdapter.getBluetoothLeScanner().stopScan(mScanCallback);
            } else {
                LogUtil.i( TAG, String.format("%s bluetooth state off",LOG_TITLE));
            }
        } catch (RuntimeException exception) {
            exception.printStackTrace();
            LogUtil.e(TAG, String.format("%s stopScanInner: Stop scan failed",LOG_TITLE));
            return false;
        }
        LogUtil.i( TAG, String.format("%s stopScanInner: Stop scan successfully",LOG_TITLE));
        return true;
    }

}
