/*
 * Polls the local device profile until the device with the given node id reports Online, or until
 * the allowed poll count runs out. startPolling runs pollOnce through a PollingOperator at the
 * interval set in the parameters, and PollingOperator errors go to onPollingError. On the fifth
 * poll, a separate RefreshDevicePollingOperator is started on a pool thread. Success, timeout and
 * error all call stopPolling, which marks the task closed and releases the PollingOperator;
 * close() also calls it.
 */
package com.hihonor.magichome.deviceconnecting.operator;

import android.text.TextUtils;

import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.OnlineStatus;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.deviceconnecting.PollingOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.AbsBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.operator.DeviceOnlinePollingOperatorParam;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.utils.ExternalLogUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

/**
 * 设备在线查询轮询类
 */
public class DeviceOnlinePollingOperator extends AbsBaseOperator<DeviceOnlinePollingOperatorParam, String> {
    /**
     * Non-null only between startPolling and stopPolling; stopPolling sets it back to null.
     */
    public PollingOperator pollingOperator;

    /**
     * Incremented once per pollOnce and compared against maxPollCount after the increment.
     */
    public int pollCount = 0;

    public int maxPollCount = 0;

    public DeviceOnlinePollingOperator(DeviceOnlinePollingOperatorParam param) {
        super(param);
    }

    @Override
    public void doOperate(OperatorCallback<String> callback) {
        startPolling();
    }

    @Override
    public boolean isInvalidCommonParam() {
        if (operatorParam == null) {
            LogUtil.logError(logTag, "isInvalidCommonParam");
            notifyDefaultFail();
            return true;
        }
        return false;
    }

    @Override
    public void close() {
        // Stopping polling inside close keeps further ticks from running after the operator is
        // closed.
        super.close();
        stopPolling();

    }

    /**
     * 开始执行轮询操作
     */
    public final void startPolling() {
        ExternalLogUtil.logVerbose(magicHomeTag, "ML&DMMW", true,
                "startCheckDeviceOnlinePolling, nodeId is {}", SecurityUtil.maskEdges(operatorParam.getDeviceId()));
        // Example: with a polling count of 3, polls 1 to 3 check whether the device is online, and
        // poll 4 fails with a timeout. With a count of 0, the first poll fails.
        maxPollCount = operatorParam.getPollingCount();
        pollingOperator = new PollingOperator();
        pollingOperator.startPolling(operatorParam.getPollingIntervalMillis(), this::pollOnce, this::onPollingError);
    }

    /**
     * 结束执行轮询操作
     */
    public final synchronized void stopPolling() {
        // Marks the task closed even if polling never started. The null check lets repeated calls
        // stop the PollingOperator only once.
        mIsTaskClosed = true;
        if (pollingOperator != null) {
            LogUtil.logInfo(logTag, "stopSyncNewDevicePolling");
            pollingOperator.stopPolling();
            pollingOperator = null;
        }
    }

    /**
     * 执行一次刷新设备列表并通知带查询的设备是否在线
     */
    public final void pollOnce() {
        if (!checkTaskEnable()) {
            stopPolling();
            return;
        }
        pollCount++;
        // The equality test fires exactly once. The refresh operator is started with a null
        // callback and is not kept in a field, so this operator neither waits for it nor stops it.
        // It reuses the device info and id with a 10000 ms interval and the same poll limit.
        if (pollCount == 5) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    DeviceOnlinePollingOperatorParam refreshParam = new DeviceOnlinePollingOperatorParam(
                            operatorParam.getDeviceInfo(), operatorParam.getDeviceId(), 10000L, maxPollCount);

                    RefreshDevicePollingOperator devicePollingOperator = new RefreshDevicePollingOperator(refreshParam);
                    devicePollingOperator.startOperator(null);

                }
            });
        }
        // The refresh is launched before this limit check. When maxPollCount is 4, the fifth poll
        // therefore both starts the refresh and ends in failure.
        if (pollCount > maxPollCount) {
            LogUtil.logInfo(logTag, "DeviceRegisteredPolling fail");
            DeviceConnectingHAManager.getInstance().reportRegisterStage(
                    1, "register_time_out", "1", null);
            DeviceConnectingHAManager.getInstance().
                    reportRegisterFail("startCheckDeviceOnlinePolling not online");
            stopPolling();
            notifyDefaultFail();
        } else {
            // 查询设备是否在线
            if (isOnline()) {
                stopPolling();
                notifyDefaultSuccess();
            }
        }
    }

    /**
     * 查询设备是否在线
     *
     * @return true-在线，false-不在线
     */
    public boolean isOnline() {
        String nodeId = operatorParam.getDeviceId();
        // An empty node id makes every poll report offline, so polling runs until the timeout.
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logError(logTag, "checkOnline fail, nodeId is null");
            return false;
        }
        try {
            Device device = DeviceProfileManager.getInstance(HonorApplicationUtil.getContext()).getDeviceById(nodeId);
            // A missing device, a status other than Online, or a DeviceException all count as
            // offline for this poll.
            if (device != null && device.getOnlineStatus() == OnlineStatus.Online) {
                LogUtil.logInfo(logTag, "checkOnline, device is online");
                return true;
            }
        } catch (DeviceException e) {
            LogUtil.logError(logTag, "checkOnline exception");
        }
        LogUtil.logInfo(logTag, "checkOnline, device is offline");
        return false;
    }

    /**
     * 轮询失败时回调
     */
    public final void onPollingError() {
        // An error from the polling mechanism ends the operator at once with a failure, whatever
        // the poll count.
        ExternalLogUtil.logDebug(dmMiddlewareTag, "ML&DMMW", "DeviceRegisteredPolling error");
        DeviceConnectingHAManager.getInstance().
                reportRegisterFail("startCheckDeviceOnlinePolling error");

        stopPolling();
        notifyDefaultFail();
    }
}
