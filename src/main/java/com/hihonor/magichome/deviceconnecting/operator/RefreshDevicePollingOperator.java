/*
 * Polls a device's state until it is reported online or a tick budget runs out. doOperate starts a
 * PollingOperator at the parameter's interval. Each tick asks DeviceProfileManager to refresh the
 * device, then reads it back by id and stops polling once its status is Online. Ticks, errors and
 * close all end in stopPolling, which marks the task closed and releases the poller. Stopping
 * issues no success or failure notification here.
 */
package com.hihonor.magichome.deviceconnecting.operator;

import android.text.TextUtils;

import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.OnlineStatus;
import com.hihonor.magichome.deviceconnecting.PollingOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.AbsBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.operator.DeviceOnlinePollingOperatorParam;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.utils.ExternalLogUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

/**
 * <pre>
 * Description: 刷新设备轮询
 * </pre>
 */

public class RefreshDevicePollingOperator extends AbsBaseOperator<DeviceOnlinePollingOperatorParam, String> {
    public PollingOperator pollingOperator;
    public int pollCount = 0;
    /**
     * Ticks 1 to 5 each refresh and check; on tick 6 the count exceeds 5 and polling stops without
     * a check.
     */
    public int maxPollCount = 5;

    public RefreshDevicePollingOperator(DeviceOnlinePollingOperatorParam operatorParam) {
        super(operatorParam);
    }

    @Override
    public void close() {
        super.close();
        stopPolling();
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

    public final void onPollTick() {
        // A task that is no longer enabled stops the poller before the count changes.
        if (!checkTaskEnable()) {
            stopPolling();
            return;
        }
        pollCount ++;
        if (pollCount > maxPollCount) {
            stopPolling();
        } else {
            // The refresh passes no callback; the online state is read right after it through
            // checkOnline.
            DeviceProfileManager.getInstance(HonorApplicationUtil.getContext()).refreshDevice(0, operatorParam.getDeviceId(), null);
            boolean online = checkOnline();
            if (online) {
                stopPolling();
            }
        }
    }

    /**
     * A poller error stops polling and, like the other stops, reports no result.
     */
    public final void onPollError() {
        ExternalLogUtil.logDebug(dmMiddlewareTag, "ML&DMMW", "startRefreshDevicePolling error");
        stopPolling();
    }

    public final void startPolling() {
        ExternalLogUtil.logVerbose(magicHomeTag, "ML&DMMW", true,
                "startRefreshDevicePolling, nodeId is {}",
                SecurityUtil.maskEdges(operatorParam.getDeviceId()));
        pollingOperator = new PollingOperator();
        pollingOperator.startPolling(
                operatorParam.getPollingIntervalMillis(),
                this::onPollTick,
                this::onPollError
        );
    }

    /**
     * 停止轮询
     */
    public final synchronized void stopPolling() {
        // Synchronized, so a tick, an error and close that stop together release the poller only
        // once; the closed flag is raised even when no poller is held.
        mIsTaskClosed = true;
        if (pollingOperator != null) {
            LogUtil.logInfo(logTag, "stopRefreshDevicePollingOperator");
            pollingOperator.stopPolling();
            pollingOperator = null;
        }
    }

    /**
     * Returns true only when the node id is non-empty, the lookup succeeds and the status is
     * OnlineStatus.Online; an empty id, a null device or a DeviceException all give false.
     */
    public boolean checkOnline() {
        String nodeId = operatorParam.getDeviceId();
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logError(logTag, "checkOnline fail, nodeId is null");
            return false;
        }
        try {
            Device device = DeviceProfileManager.getInstance(HonorApplicationUtil.getContext()).getDeviceById(nodeId);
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

}
