/*
 * Waits for one device, found by nodeId, to come online, combining a device observer with a
 * polling loop that refreshes the device list. executeWithCallback stores the limits and callback,
 * registers the observer and starts syncDeviceOnline on the thread pool. Each pass sleeps,
 * refreshes, checks the device, then either finishes or calls itself again from the refresh
 * callback. The deviceOnline flag (set by the observer or a check) and deviceMarkedOnline (set by
 * markOnline) are read at the start of each pass to end the loop. checkOnline judges by MQTT
 * online type or by plain online status, depending on mqttOnlyCheck.
 */
package com.hihonor.magichome.adddevice;

import android.text.TextUtils;

import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.DeviceManager;
import com.hihonor.devicemanager.OnlineStatus;
import com.hihonor.devicemanager.OnlineType;
import com.hihonor.devicemanager.observer.DeviceObserver;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.util.List;
import java.util.function.Consumer;

public class RefreshDeviceOnlineTask {
    private static final String TAG = "RefreshDeviceOnlineTask";

    public final DeviceProfileManager profileManager;

    public String nodeId;

    public int maxSyncCount = 10;

    public int syncIntervalMs = 2000;

    /**
     * Once set, the next pass reports true and stops.
     */
    public boolean deviceOnline = false;

    /**
     * Never reset, so a second run on the same object continues counting from where the first
     * stopped.
     */
    public int syncCount = 0;

    /**
     * Set from outside through markOnline; it ends the loop without invoking the callback.
     */
    public boolean deviceMarkedOnline = false;

    public boolean mqttOnlyCheck = false;

    public Consumer<Boolean> callback;

    public DeviceObserver deviceObserver = new DeviceObserver() {
        @Override
        public void onDeviceRegistered(String deviceId, String productName) {
        }

        @Override
        public void onDeviceUnregistered(String deviceId, String productName) {
        }

        @Override
        public void onDeviceOnline(String deviceId, String productName) {
            // Only events for this nodeId count, and the profile is rechecked so the event follows
            // the same MQTT or status rule as polling.
            if (TextUtils.equals(deviceId, nodeId) && checkOnline()) {
                LogUtil.logInfo(TAG, "onDeviceOnline, device is online");
                deviceOnline = true;
                unregisterObserver();
            }
        }

        @Override
        public void onDeviceOffline(String deviceId, String productName) {
        }

        @Override
        public void onDeviceUpdated(String deviceId, String productName) {
        }
    };

    public RefreshDeviceOnlineTask(String nodeId) {
        this.nodeId = nodeId;
        this.profileManager = DeviceProfileManager.getInstance(HonorApplication.getAppContext());
    }

    public final boolean checkOnline() {
        try {
            Device device = DeviceProfileManager.getInstance(HonorApplication.getAppContext()).
                getDeviceById(nodeId);
            if (device == null) {
                LogUtil.logInfo(TAG, "checkOnline, device is null");
                return false;
            }

            // In MQTT-only mode, a device whose status is Online but whose online types lack
            // MQTT_ONLINE counts as offline.
            if (mqttOnlyCheck) {
                if (ListUtil.isNotEmpty(device.getOnlineType()) && device.getOnlineType().contains(
                        OnlineType.MQTT_ONLINE)) {
                    LogUtil.logInfo(TAG, "checkOnline, device is mqtt online");
                    return true;
                }
            } else {
                if (device.getOnlineStatus() == OnlineStatus.Online) {
                    LogUtil.logInfo(TAG, "checkOnline, device is online");
                    return true;
                }
            }
        } catch (DeviceException e) {
            // A DeviceException is treated as offline, so polling goes on.
            LogUtil.logError(TAG, "checkOnline exception...");
        }
        LogUtil.logInfo(TAG, "checkOnline, device is offline");
        return false;
    }

    public void execute() {
        // Uses a limit of 10 with 2000 ms between passes and no callback, so the outcome shows
        // only in logs and flags.
        executeWithCallback(10, 2000, null);
    }

    /**
     * 启动同步任务
     *
     * @param maxSyncCount         最大同步次数
     * @param syncIntervalMs       同步时间间隔
     * @param refreshDeviceOnlineTaskCallback 异步回调
     */
    public void executeWithCallback(int maxSyncCount, int syncIntervalMs,
        Consumer<Boolean> refreshDeviceOnlineTaskCallback) {
        this.maxSyncCount = maxSyncCount;
        this.syncIntervalMs = syncIntervalMs;
        this.callback = refreshDeviceOnlineTaskCallback;
        // With an empty nodeId nothing is registered or started and the callback never fires,
        // though the limits and callback are already stored.
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logError(TAG, "execute fail, mNodeId is null");
            return;
        }

        // Registered before polling so that an online event during the first sleep is still
        // caught.
        profileManager.registerDeviceObserver(deviceObserver);
        ThreadPoolManager.getInstance().execute(this::syncDeviceOnline);
    }

    public void markOnline() {
        deviceMarkedOnline = true;
    }

    public void setMqttOnlyCheck(boolean mqttOnlyCheck) {
        this.mqttOnlyCheck = mqttOnlyCheck;
    }

    public final void syncDeviceOnline() {
        if (deviceMarkedOnline) {
            LogUtil.logInfo(TAG, "syncDeviceOnline, device isOnline");
            unregisterObserver();
            return;
        }

        if (deviceOnline) {
            LogUtil.logInfo(TAG, "syncDeviceOnline, device isOnline");
            unregisterObserver();
            notifyResult(true);
            return;
        }

        // The check is strictly greater, so counts 0 through maxSyncCount each run a pass; the
        // default 10 gives 11 refreshes and about 22 seconds of sleep before false.
        if (syncCount > maxSyncCount) {
            LogUtil.logInfo(TAG, "syncDeviceOnline finish, not find online of device");
            unregisterObserver();
            notifyResult(false);
            return;
        }

        LogUtil.logInfoFormatted(TAG, true, "syncDeviceOnline once, syncCount is {}",
            String.valueOf(syncCount));
        syncCount++;
        try {
            // Sleeping blocks the current thread; an interrupt only cuts this wait short and the
            // pass continues.
            Thread.sleep(syncIntervalMs);
        } catch (InterruptedException e) {
            LogUtil.logInfo(TAG, "startSyncDeviceOnline, sleep exception");
        }

        // The loop continues from inside these callbacks rather than a while loop, so later passes
        // run on whatever thread delivers the callback.
        profileManager.refreshDevices(new DeviceManager.RefreshCallback() {
            @Override
            public void onRefreshSuccess(List<String> devices) {
                LogUtil.logInfo(TAG, "onRefreshSuccess");
                if (checkOnline()) {
                    deviceOnline = true;
                    unregisterObserver();
                    notifyResult(true);
                } else if (deviceMarkedOnline) {
                    LogUtil.logInfo(TAG, "syncDeviceOnline, device isOnline");
                    unregisterObserver();
                } else {
                    syncDeviceOnline();
                }
            }

            @Override
            public void onRefreshFailed(int errCode) {
                LogUtil.logInfo(TAG, "onRefreshFailed");
                // A failed refresh still checks the cached profile; an already-online device ends
                // the loop with true, otherwise polling retries.
                if (checkOnline()) {
                    deviceOnline = true;
                    notifyResult(true);
                } else {
                    syncDeviceOnline();
                }
            }
        }, "RefreshDeviceOnlineTask_syncDeviceOnline");
    }

    public final void notifyResult(boolean result) {
        if (callback != null) {
            callback.accept(result);
        }
    }

    public final void unregisterObserver() {
        if (profileManager != null) {
            profileManager.unregisterDeviceObserver(deviceObserver);
        }
    }
}
