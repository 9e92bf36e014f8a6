/*
 * Waits for the cloud to register a device by repeatedly refreshing the device list from the
 * cloud. Each poll calls DeviceProfileManager.refreshDevices. A successful refresh passes the
 * returned node ids to handleNodeIdList, which works off the main thread and looks for the
 * operator's device id. On a match, it reads the device's cloud id from the local profile, stops
 * polling and succeeds with that cloud id. Refresh failures are only recorded, and polling goes on
 * until the count runs out. The timeout report includes the outcome of the last refresh.
 */
package com.hihonor.magichome.deviceconnecting.operator;

import android.text.TextUtils;

import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.DeviceManager;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.deviceconnecting.PollingOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.AbsBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.operator.DeviceRegisteredPollingOperatorParam;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.utils.DataUtil;
import com.hihonor.magichome.utils.ExternalLogUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 设备注册轮询
 */
public class DeviceRegisteredPollingOperator extends AbsBaseOperator<DeviceRegisteredPollingOperatorParam, String> {
    /**
     * Non-null only while polling; stopPolling sets it back to null.
     */
    public PollingOperator pollingOperator;

    public int pollCount = 0;

    public int maxPollCount = 0;

    /**
     * Holds the outcome of the most recent refresh and starts as a success. It is reported
     * together with refreshErrorCode when the poll limit is passed.
     */
    public boolean refreshSuccess = true;

    /**
     * Keeps -100 until a refresh fails. A later successful refresh leaves the last error code
     * unchanged.
     */
    public int refreshErrorCode = -100;

    public DeviceRegisteredPollingOperator(DeviceRegisteredPollingOperatorParam param) {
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
        super.close();
        stopPolling();
    }

    /**
     * 强制结束轮询
     */
    public void forceStopPolling() {
        // Reports a timeout and a register failure, then stops polling without calling any notify
        // method, so the callback gets no result from this path.
        LogUtil.logInfo(logTag, "forceStopPolling");
        DeviceConnectingHAManager.getInstance().reportRegisterStage(1, "register_time_out", "1", null);
        DeviceConnectingHAManager.getInstance().reportRegisterFail("forceStopPolling");
        mIsTaskClosed = true;
        stopPolling();
    }

    /**
     * 启动轮询
     */
    private void startPolling() {
        ExternalLogUtil.logVerbose(magicHomeTag, "ML&DMMW", true,
                "startSyncNewDevicePolling, nodeId is {}", SecurityUtil.maskEdges(operatorParam.getDeviceId()));
        LinkedHashMap<String, String> errMsgMap = new LinkedHashMap<>();
        errMsgMap.put("isPollingDeviceListStart", String.valueOf(true));
        DeviceConnectingHAManager.getInstance().reportRegisterStage(1, "polling_device_list_start", "1", errMsgMap);
        // Example: with a polling count of 2, polls 1 and 2 refresh from the cloud, and poll 3
        // fails with a timeout.
        maxPollCount = operatorParam.getPollingCount();
        pollingOperator = new PollingOperator();
        pollingOperator.startPolling(operatorParam.getPollingIntervalMillis(), this::pollOnce, this::onPollingError);
    }

    /**
     * 停止轮询
     */
    private synchronized void stopPolling() {
        // Marks the task closed even if polling never started. Clearing the field makes repeated
        // calls safe.
        mIsTaskClosed = true;
        if (pollingOperator != null) {
            LogUtil.logInfo(logTag, "stopSyncNewDevicePolling");
            pollingOperator.stopPolling();
            pollingOperator = null;
        }
    }

    /**
     * 执行一次query
     */
    private void pollOnce() {
        if (!checkTaskEnable()) {
            stopPolling();
            return;
        }
        pollCount++;
        // The refresh is asynchronous, so the timeout check counts polls, not finished refreshes.
        if (pollCount > maxPollCount) {
            LogUtil.logInfo(logTag, "DeviceRegisteredPolling fail");
            DeviceConnectingHAManager.getInstance().reportRegisterStage(1, "register_time_out", "1", null);
            DeviceConnectingHAManager.getInstance().reportPullDeviceResult(refreshSuccess, refreshErrorCode);
            stopPolling();
            notifyDefaultFail();
        } else {
            // 同步服务器设备状态
            syncFromCloud();
        }
    }

    /**
     * 从云侧拉取最新设备信息
     */
    private void syncFromCloud() {
        ExternalLogUtil.logVerbose(dmMiddlewareTag, "ML&DMMW", true,
                "syncFromCloud once, pollingNum is {}", String.valueOf(pollCount));
        // Checked again so that a refresh is not requested after the task has been disabled.
        if (!checkTaskEnable()) {
            return;
        }
        DeviceProfileManager.getInstance(HonorApplicationUtil.getContext()).refreshDevices(new DeviceManager.RefreshCallback() {
            @Override
            public void onRefreshSuccess(List<String> nodeIdList) {
                ExternalLogUtil.logInfo(dmMiddlewareTag, "ML&DMMW", true,
                        "onRefreshSuccess, nodeIdList: {}", SecurityUtil.maskLeadingSixtyPercent(nodeIdList.toString()));
                refreshSuccess = true;
                handleNodeIdList(nodeIdList);
            }

            @Override
            public void onRefreshFailed(int errorCode) {
                ExternalLogUtil.logError(dmMiddlewareTag, "ML&DMMW", true,
                        "onRefreshFailed, errorCode = {}", String.valueOf(errorCode));
                // A failed refresh only records the error code; the next poll tries again, and no
                // failure is notified here.
                refreshSuccess = false;
                refreshErrorCode = errorCode;
            }
        }, "DeviceRegisteredPollingOperator_syncFromCloud");
    }

    /**
     * 处理云侧返回的nodeIds
     *
     * @param nodeIdList 云侧返回的nodeId列表
     */
    private synchronized void handleNodeIdList(List<String> nodeIdList) {
        // An empty or null list does nothing, and polling continues.
        if (DataUtil.isEmpty(nodeIdList)) {
            LogUtil.logInfo(logTag, "handleNodeIdList, nodeIdList is null");
            return;
        }

        // When called on the main thread, the same method is run again on a pool thread, where the
        // check is false, so the per-node lookups never run on the main thread.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> {
                handleNodeIdListAsync(nodeIdList);
            });
        } else {
            nodeIdList.forEach(nodeId -> {
                handleNodeId(nodeId);
            });
        }
    }

    private void handleNodeIdListAsync(List<String> nodeIdList) {
        // 主线程发起时在异步线程中处理
        handleNodeIdList(nodeIdList);
    }

    private void handleNodeId(String nodeId) {
        // Only the node id that matches the parameter's device id is handled. If that device has
        // no cloud id yet, polling continues.
        if (TextUtils.equals(operatorParam.getDeviceId(), nodeId)) {
            // 根据nodeId获取云侧设备ID
            String deviceId = getCloudIdByNode(nodeId);
            if (StringUtil.isNullOrEmpty(deviceId)) {
                return;
            }
            // Polling is stopped before success is notified, so no further poll or timeout follows
            // a match.
            stopPolling();
            ExternalLogUtil.logVerbose(dmMiddlewareTag, "ML&DMMW", true,
                    "handleNodeIdList, device register success, devId is {}", SecurityUtil.maskEdges(deviceId));
            LinkedHashMap<String, String> errMsgMap = new LinkedHashMap<>();
            errMsgMap.put("isPollingDeviceListSuccess", String.valueOf(true));
            errMsgMap.put("notifySouce", "pollingDeviceList");
            DeviceConnectingHAManager.getInstance().reportRegisterStage(
                    1, "polling_device_list_suc", "1", errMsgMap);
            // The success payload is the device's cloud id, not the node id that was matched.
            notifySuccess(deviceId);
        }
    }

    /**
     * An error from the polling mechanism is reported as a failed pull with code -100 and ends the
     * operator with a failure.
     */
    private void onPollingError() {
        ExternalLogUtil.logDebug(dmMiddlewareTag, "ML&DMMW", "DeviceRegisteredPolling error");
        DeviceConnectingHAManager.getInstance().reportPullDeviceResult(
                false, -100);
        stopPolling();
        notifyDefaultFail();
    }

    /**
     * Returns null when the device is not in the local profile or the lookup throws a
     * DeviceException.
     */
    public final String getCloudIdByNode(String nodeId) {
        String deviceId = null;
        try {
            Device device = DeviceProfileManager.getInstance(
                    HonorApplicationUtil.getContext()).getDeviceById(nodeId);
            if (device != null) {
                deviceId = device.getCloudId();
            }
        } catch (DeviceException e) {
            ExternalLogUtil.
                    logDebug(dmMiddlewareTag, "ML&DMMW", "getCloudIdByNode, get device exception:");
        }
        ExternalLogUtil.logVerbose(dmMiddlewareTag, "ML&DMMW", true,
                "getCloudIdByNode,deviceId: {}", SecurityUtil.maskEdges(deviceId));
        return deviceId;
    }
}
