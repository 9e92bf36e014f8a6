/*
 * Waits for a third-party device to finish registering in the cloud and reports the result through
 * the operator callback. doOperate calls refreshThirdDevs, retrying every second, until a response
 * carries a task id. It then starts a device polling loop that pulls the device list and looks for
 * a node whose thirdDevId matches, and 10 seconds later it begins querying the task status. The
 * polling ticks, the status callbacks and the delayed runnables share the public fields below
 * across threads. Either notifySuccess or notifyDefaultFail ends the run, and close cancels the
 * pending status checks and stops polling.
 */
package com.hihonor.magichome.deviceconnecting.operator;

import android.text.TextUtils;

import com.hihonor.clouddevicemanager.service.RequestCallback;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.deviceconnecting.PollingOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.AbsBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.operator.bean.CloudDeviceRegisteredBean;
import com.hihonor.magichome.deviceconnecting.param.operator.CloudDeviceRegisteredPollingOperatorParam;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.DataUtil;
import com.hihonor.magichome.utils.HAdmLink;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 轮询设备是否注册完成
 */
public class CloudDeviceRegisteredPollingOperator extends
        AbsBaseOperator<CloudDeviceRegisteredPollingOperatorParam, CloudDeviceRegisteredBean> {
    /**
     * Created anew by each startDevicePolling call; stopPolling stops it and sets it to null, so a
     * null value means no device loop is running.
     */
    public PollingOperator pollingOperator;

    /**
     * Counts device polling ticks; the tick after it passes 30 ends the run as a timeout.
     */
    public int retrySyncCount;
    /**
     * Counts refreshThirdDevs calls made by pollSyncDeviceList; once it reaches 15, the next call
     * fails the operator instead of sending another request.
     */
    public int pollingCount = 0;

    /**
     * Set only by handleConnectedNode; it stops further ticks and the re-refresh calls in
     * checkTaskCallback.
     */
    public boolean registerSuccess = false;

    public String homeId;
    public String thirdDevId;

    public String taskId;

    /**
     * While true, a "0" task status schedules another query; handleConnectedNode and
     * notifyDefaultFail clear it to end that 5-second chain.
     */
    public boolean checkTaskRunning;

    /**
     * Result of the latest pullDeviceFromCloud, sent by reportPullDeviceResult only on timeout;
     * true and -100 are what get reported if no refresh has failed.
     */
    public boolean refreshSuccess = true;
    public int refreshErrorCode = -100;

    /**
     * Last refreshThirdDevs failure text, sent as errMsg when pollSyncDeviceList gives up.
     */
    public String errorMessage;

    /**
     * Scheduled once, 10 seconds after a task id arrives; marking checkTaskRunning first is what
     * allows a "0" status to schedule checkTaskRetryRunnable.
     */
    public Runnable checkTaskRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.info(logTag, "synchronizeDevCallback checkTask");
            checkTaskRunning = true;
            DeviceConnectingHAManager.getInstance().reportAddDeviceStage(
                    1, "start_check_task_status", "0", null);
            DeviceManager.getInstance().checkTask(taskId, checkTaskCallback);
        }
    };


    /**
     * refreshThirdDevs 接口回调，获取任务id
     */
    public final RequestCallback syncDeviceCallback = new RequestCallback.Stub() {
        // Handles each refreshThirdDevs reply. An empty reply, a non-"0" errorCode or any
        // exception records errorMessage and calls pollSyncDeviceList again after one second, so
        // the 15-call limit also bounds these retries.
        @Override
        public void onRequestResult(String response) {
            LogUtil.debug(logTag, "synchronizeDevCallback result:" + response);

            if (TextUtils.isEmpty(response)) {
                errorMessage = "synchronizeDevCallback result is null";
                HAdmLink.reportDmFailSimple("", "refreshThirdDevs", "", errorMessage);
                LogUtil.info(logTag, errorMessage);

                // 一秒后继续
                ThreadPoolManager.getInstance().executeDelayed(() -> pollSyncDeviceList(), 1000L);

                return;
            }

            try {
                JSONObject responseObject = new JSONObject(response);
                String resultCode = responseObject.optString("errorCode");
                LogUtil.info(logTag, "synchronizeDevCallback errorCode:" + resultCode);
                if ("0".equals(resultCode)) {
                    JSONObject dataObject = responseObject.optJSONObject("data");
                    // A "0" reply without a data object throws NullPointerException here; the
                    // catch below handles it like any other failure and retries.
                    Objects.requireNonNull(dataObject);
                    taskId = dataObject.optString("taskId");
                    LogUtil.info(logTag, "synchronizeDevCallback taskId:" + taskId);

                    HAdmLink.reportDmApiSuccSimple("", "refreshThirdDevs");
                    DeviceConnectingHAManager.getInstance().reportAddDeviceStage(
                            1, "get_task_id_suc", "0", null);

                    // Holding the counter at its limit means any later pollSyncDeviceList call
                    // reports a timeout instead of sending another request.
                    pollingCount = 15;
                    // Device matching starts now, while the status check waits 10 seconds; these
                    // two paths run alongside each other.
                    startDevicePolling();

                    // check task status
                    ThreadPoolManager.getInstance().executeDelayed(checkTaskRunnable, 10000L);

                } else {
                    errorMessage = "synchronizeDevCallback fail, errCode = " + resultCode;
                    HAdmLink.reportDmFailSimple("", "refreshThirdDevs", resultCode, response);
                    // 一秒后继续
                    ThreadPoolManager.getInstance().executeDelayed(() -> pollSyncDeviceList(), 1000L);
                }
            } catch (Exception e) {
                errorMessage = "refreshThirdDevs Exception:" + e.getMessage();
                HAdmLink.reportDmFailSimple("", "refreshThirdDevs", "", errorMessage);

                LogUtil.logException(logTag, "refreshThirdDevs Exception:", e);
                // 一秒后继续
                ThreadPoolManager.getInstance().executeDelayed(() -> pollSyncDeviceList(), 1000L);
            }
        }
    };

    /**
     * 注册状态查询重试
     */
    public Runnable checkTaskRetryRunnable = new Runnable() {
        // Sends a new status query for the same taskId, five seconds after a "0" status; close
        // removes it if it is still pending.
        @Override
        public void run() {
            LogUtil.info(logTag, "reyCheckTaskIdRunnable checkTask");
            DeviceConnectingHAManager.getInstance().reportAddDeviceStage(
                    1, "check_task_status_retry", "0", null);

            DeviceManager.getInstance().checkTask(taskId, checkTaskCallback);
        }
    };

    /***
     * 注册状态回调
     */
    public final RequestCallback checkTaskCallback = new RequestCallback.Stub() {
        // Reads taskStatus from each status reply. "0" re-queries after 5 s while checkTaskRunning
        // is set; "1" and "2" are both reported as check_task_status_fail and, if the device is
        // not matched yet, refreshThirdDevs is called again with no callback. An empty reply, a
        // missing data object or an unknown status does nothing more, and the device loop keeps
        // running.
        @Override
        public void onRequestResult(String responseData) {
            LogUtil.debug(logTag, "checkTaskCallback result:" + responseData);
            if (TextUtils.isEmpty(responseData)) {
                HAdmLink.reportDmFailSimple(homeId, "queryRegisterStatus", "", "checkTaskCallback result is empty");
                LogUtil.info(logTag, "checkTaskCallback result is empty");
                LinkedHashMap<String, String> errMsg = new LinkedHashMap<>();
                errMsg.put("errMsg", "checkTaskCallback result is empty");
                DeviceConnectingHAManager.getInstance().reportAddDeviceStage(
                        1, "check_task_status_fail", "0", errMsg);
                return;
            }
            try {
                JSONObject responseObject = new JSONObject(responseData);
                String resultCode = responseObject.optString("errorCode");
                LogUtil.info(logTag, "checkTaskCallback errorCode:" + resultCode);
                if ("0".equals(resultCode)) {
                    JSONObject dataObject = responseObject.optJSONObject("data");

                    LogUtil.info(logTag, "checkTaskCallback dataObject:" + dataObject);
                    if (dataObject == null) {
                        return;
                    }

                    String status = dataObject.optString("taskStatus");
                    LogUtil.info(logTag, "checkTaskCallback taskStatus:" + status + ", " + checkTaskRunning);

                    // For example, status "0" arriving after handleConnectedNode cleared
                    // checkTaskRunning does not match any branch and is dropped.
                    if ("0".equals(status) && checkTaskRunning) {
                        // 0:The task is being executed and needs to be queried again.
                        // Query again after 5 seconds.
                        HAdmLink.reportDmFailSimple(homeId, "queryRegisterStatus", resultCode, responseData);
                        ThreadPoolManager.getInstance().executeDelayed(checkTaskRetryRunnable, 5000L);
                    } else if ("2".equals(status)) {
                        HAdmLink.reportDmFailSimple(homeId, "queryRegisterStatus", resultCode, responseData);
                        LinkedHashMap<String, String> errMsg = new LinkedHashMap<>();
                        errMsg.put("errMsg", LogUtil.format("checkTaskCallback taskStatus = {}, registerSuccessFlag = {}",
                                status, String.valueOf(registerSuccess)));
                        DeviceConnectingHAManager.getInstance().reportAddDeviceStage(
                                1, "check_task_status_fail", "0", errMsg);

                        if (!registerSuccess) {
                            // 尚未注册成功时，重新调用刷新
                            HAdmLink.reportDmApiCallSimple(homeId, "refreshThirdDevs");

                            // Passing a null callback means the reply to this refresh is not read;
                            // only the device loop can detect the registration.
                            DeviceManager.getInstance().refreshThirdDevs(
                                    homeId, WallpaperConfig.getCurrentHomeId(), "v2.0", null);

                            HAdmLink.reportDmApiSuccSimple(homeId, "refreshThirdDevs");
                        }
                    } else if ("1".equals(status)) {
                        HAdmLink.reportDmApiSuccSimple(homeId, "queryRegisterStatus");
                        LinkedHashMap<String, String> errMsg = new LinkedHashMap<>();
                        errMsg.put("errMsg", LogUtil.format("checkTaskCallback taskStatus = {}, registerSuccessFlag = {}",
                                status, String.valueOf(registerSuccess)));
                        DeviceConnectingHAManager.getInstance().reportAddDeviceStage(
                                1, "check_task_status_fail", "0", errMsg);

                        if (!registerSuccess) {
                            // 尚未注册成功时，重新调用刷新
                            HAdmLink.reportDmApiCallSimple(homeId, "refreshThirdDevs");

                            DeviceManager.getInstance().refreshThirdDevs(
                                    homeId, WallpaperConfig.getCurrentHomeId(), "v2.0", null);

                            HAdmLink.reportDmApiSuccSimple(homeId, "refreshThirdDevs");
                        }
                    }

                }
            } catch (JSONException e) {
                HAdmLink.reportDmFailSimple(homeId, "queryRegisterStatus", "",
                        "checkTaskCallback JSONObject exception" + " " + e.getMessage());

                LogUtil.logException(logTag, "checkTaskCallback JSONObject exception ", e);

                LinkedHashMap<String, String> errMsg = new LinkedHashMap<>();
                errMsg.put("errMsg", LogUtil.format("checkTaskCallback error = {}", e.getMessage()));
                DeviceConnectingHAManager.getInstance().reportAddDeviceStage(
                        1, "check_task_status_fail", "0", errMsg);
            }
        }
    };

    /**
     * 构造函数
     *
     * @param operatorParam 入参
     */
    public CloudDeviceRegisteredPollingOperator(CloudDeviceRegisteredPollingOperatorParam operatorParam) {
        // The param is stored as operatorParam by the base class and read in doOperate.
        super(operatorParam);
    }

    /**
     * 调用 refreshThirdDevs 接口轮询获取任务id
     */
    private void pollSyncDeviceList() {

        // Counter trace: calls 1 to 15 raise pollingCount to 15 and each send a request; a 16th
        // call lands here and fails with the last errorMessage.
        if (pollingCount >= 15) {
            LogUtil.info(logTag, "cloudDeviceRegisteredPolling fail");
            LinkedHashMap<String, String> errMsg = new LinkedHashMap<>();
            errMsg.put("errMsg", errorMessage);
            DeviceConnectingHAManager.getInstance().reportAddDeviceStage(
                    1, "get_task_id_timeout", "1", errMsg);
            notifyDefaultFail();
            return;
        }

        pollingCount++;
        LogUtil.info(logTag, "startSyncNewDevicePolling pollingNum: " + pollingCount);

        // 获取 taskId：refreshThirdDevs 接口成功后才开始轮询 taskStatus
        HAdmLink.reportDmApiCallSimple(homeId, "refreshThirdDevs");
        DeviceManager.getInstance().refreshThirdDevs(
                homeId, WallpaperConfig.getCurrentHomeId(), "v2.0", syncDeviceCallback);
    }

    @Override
    public void doOperate(OperatorCallback<CloudDeviceRegisteredBean> callback) {
        registerSuccess = false;

        homeId = operatorParam.getPollingToken();
        thirdDevId = operatorParam.getCloudDeviceId();
        DeviceConnectingHAManager.getInstance().reportAddDeviceStage(
                1, "start_get_task_id", "0", null);

        // 开始轮询获取任务id
        pollSyncDeviceList();
    }

    @Override
    public boolean isInvalidCommonParam() {
        // A null param fails the operator at once and returns true.
        if (operatorParam != null) {
            return false;
        }
        LogUtil.error(logTag, "isInvalidCommonParam");
        notifyDefaultFail();
        return true;
    }

    /**
     * Looks up the local device profile for a node id; returns null both when no profile is found
     * and when the lookup throws DeviceException.
     */
    public final Device getDeviceByNodeId(String nodeId) {
        try {
            Device device = DeviceProfileManager.getInstance(HonorApplication.getContext()).getDeviceById(nodeId);
            if (device != null) {
                LogUtil.debug(logTag, "getDeviceByNode success " + device.getThirdDevId()
                        + ", " + device.getCloudId()
                        + ", " + device.getDeviceName());
                return device;
            }
        } catch (DeviceException e) {
            LogUtil.logException(logTag, "getThirdDevIdByNode exception ", e);
        }

        return null;
    }

    /**
     * An empty or null list returns without effect, so the device loop just waits for its next
     * tick.
     */
    public final void handleNodeIdList(List<String> nodeIdList) {
        // 判空
        if (DataUtil.isEmpty(nodeIdList)) {
            LogUtil.info(logTag, "onRefreshSuccess, nodeIdList is null");
            return;
        }

        // 在主线程时切到子线程处理
        if (SysUtil.isMainThread()) {
            // handleNodeIdListInBackground calls this method again from a pool thread, so the
            // second pass goes to the forEach branch.
            ThreadPoolManager.getInstance().execute(() -> handleNodeIdListInBackground(nodeIdList));
        } else {
            LogUtil.info(logTag, "handleNodeIdList nodeIdList size= " + nodeIdList.size());
            // Each node is checked, so if the list holds several nodes with a matching thirdDevId,
            // each of them reaches the success steps.
            nodeIdList.forEach(nodeId -> handleConnectedNode(nodeId));
        }

    }

    public final void handleNodeIdListInBackground(List<String> nodeIdList) {
        handleNodeIdList(nodeIdList);
    }

    /**
     * Logs the raw node id at debug level and an anonymized form at info level, then checks
     * whether the node's device has the target thirdDevId.
     */
    public final void handleConnectedNode(String nodeId) {
        LogUtil.debugFormat(logTag, true,
                "onRefreshSuccess, nodeId: {}", nodeId);

        LogUtil.infoFormat(logTag, true,
                "onRefreshSuccess, nodeId: {}", SecurityUtil.anonymize(nodeId));

        Device device = getDeviceByNodeId(nodeId);

        // 如果单次获取到刷新列表，无该设备，
        // 继续轮询
        if (device == null || !TextUtils.equals(thirdDevId, device.getThirdDevId())) {
            return;
        }
        LogUtil.debug(logTag, "handleNodeIdList connect success "
                + thirdDevId + ", " + device.getDeviceName());
        // Stops the device loop before reporting success, and the registerSuccess and
        // checkTaskRunning updates below halt the tick path and the status retry chain.
        stopPolling();
        registerSuccess = true;
        String deviceId = device.getCloudId();
        String productId = device.getProdId();

        DeviceConnectingHAManager.getInstance().reportAddDeviceStage(
                1, "register_suc", "0", null);
        DeviceConnectingHAManager.getInstance().reportAddDeviceStage(
                2, "", "0", null);

        checkTaskRunning = false;

        CloudDeviceRegisteredBean deviceRegisteredBean =
                new CloudDeviceRegisteredBean(nodeId, deviceId, productId);

        // The bean carries the node id, the cloud id and the product id of the matched device.
        notifySuccess(deviceRegisteredBean);
    }

    /**
     * Runs for each device loop tick. It stops quietly once checkTaskEnable() is false or a device
     * has matched. Ticks 1 to 30 each start a pull, and tick 31 fails with register_time_out.
     */
    public final void onSyncCloudDeviceTick() {
        if (!checkTaskEnable() || registerSuccess) {
            LogUtil.info(logTag, "syncCloudDeviceList isSuccess true");
            stopPolling();
            return;
        }

        retrySyncCount++;
        if (retrySyncCount > 30) {
            LogUtil.warn(logTag, "syncCloudDeviceList MAX_RETRY_SYNC_COUNT");
            stopPolling();
            DeviceConnectingHAManager.getInstance().reportAddDeviceStage(
                    1, "register_time_out", "1", null);
            // Reports the result of the most recent pull, so a pull that failed earlier in the run
            // is reported here only if no later pull succeeded.
            DeviceConnectingHAManager.getInstance().reportPullDeviceResult(refreshSuccess, refreshErrorCode);
            notifyDefaultFail();
            return;
        }

        LogUtil.info(logTag, "syncCloudDeviceList syncFromCloud");
        pullDeviceFromCloud();
    }

    /**
     * Error handler for the device loop; it stops polling and reports a failed pull with code -100
     * before failing the operator.
     */
    public final void onSyncCloudDeviceError() {
        LogUtil.error(logTag, "syncCloudDeviceList throwable");
        stopPolling();
        DeviceConnectingHAManager.getInstance().reportPullDeviceResult(false, -100);
        notifyDefaultFail();
    }

    public final void startDevicePolling() {
        // A new PollingOperator is made on each call, with 2000L, the tick handler and the error
        // handler passed to startPolling.
        pollingOperator = new PollingOperator();

        pollingOperator.startPolling(2000L,
                this::onSyncCloudDeviceTick,
                this::onSyncCloudDeviceError);
    }

    @Override
    public void close() {
        // Removes both delayed status runnables first, so a pending check cannot send another
        // query for taskId after close.
        super.close();
        ThreadPoolManager.getInstance().removeTask(checkTaskRunnable);
        ThreadPoolManager.getInstance().removeTask(checkTaskRetryRunnable);
        stopPolling();
    }

    /**
     * Synchronized so that a success tick, the error handler and close cannot stop the same
     * PollingOperator twice. It also sets the inherited mIsTaskClosed flag.
     */
    private synchronized void stopPolling() {
        mIsTaskClosed = true;
        if (null != pollingOperator) {
            LogUtil.info(logTag, "stopSyncNewDevicePolling");
            pollingOperator.stopPolling();
            pollingOperator = null;
        }
    }

    /**
     * Pull the cloud device
     */
    public final void pullDeviceFromCloud() {
        // A pull that completes sends its node list to handleNodeIdList; a failure only records
        // refreshSuccess and its code, and the next tick tries again.
        DeviceProfileManager.getInstance(HonorApplication.getContext()).refreshDevices(
                new com.hihonor.devicemanager.DeviceManager.RefreshCallback() {
                    @Override
                    public void onRefreshFailed(int errorCode) {
                        LogUtil.info(logTag, "pullDeviceFromCloud onRefreshFailed " + errorCode);
                        refreshSuccess = false;
                        refreshErrorCode = errorCode;
                    }

                    @Override
                    public void onRefreshSuccess(List<String> nodeIdList) {
                        refreshSuccess = true;
                        handleNodeIdList(nodeIdList);
                    }

                }, "CloudDeviceRegisteredPollin_syncFromCloud");
    }

    @Override
    public void notifyDefaultFail() {
        // Clearing checkTaskRunning after the base failure notification keeps a late "0" status
        // from scheduling more queries.
        super.notifyDefaultFail();

        checkTaskRunning = false;
    }

}
