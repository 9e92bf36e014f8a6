/*
 * Checks whether a device's bind or network-access task succeeded and reports the outcome to a
 * CheckDeviceBindStatusOperatorCallback, with each stage also reported through
 * DeviceConnectingHAManager. For bind type 1 it goes straight to querying who the device is bound
 * to. Otherwise it polls the applyQuery REST call once per PollingOperator tick until the task
 * completes, the retry count runs out or the task is closed. A registration error code of 167009
 * switches to the bound-user query, whose every outcome ends in a failure callback. Network
 * responses are handled on RxJava io threads, and stopPolling both stops ticking and sets
 * mIsTaskClosed.
 */
package com.hihonor.magichome.deviceconnecting.operator;

import android.text.TextUtils;

import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.deviceconnecting.PollingOperator;
import com.hihonor.magichome.deviceconnecting.bean.ConnectFailReasonExtraInfo;
import com.hihonor.magichome.deviceconnecting.operator.base.AbsBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.operator.bean.DisEnableBindingInfo;
import com.hihonor.magichome.deviceconnecting.operator.callback.CheckDeviceBindStatusOperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.operator.CheckDeviceBindStatusOperatorParam;
import com.hihonor.magichome.devicemanager.bean.ApplyQueryDeviceStatus;
import com.hihonor.magichome.devicemanager.bean.ApplyQueryInfo;
import com.hihonor.magichome.devicemanager.bean.BindStatusInfo;
import com.hihonor.magichome.devicemanager.bean.DeviceBindStatus;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.List;

public class CheckDeviceBindStatusOperator extends AbsBaseOperator<CheckDeviceBindStatusOperatorParam, Void> {
    /**
     * Set in startPolling and cleared to null by stopPolling, so a null value means polling is not
     * running.
     */
    public PollingOperator pollingOperator;
    // 轮询次数最大值
    public int maxPollingNum = 0;
    /**
     * Counts ticks and is never reset, so one instance polls through a single budget of
     * maxPollingNum queries.
     */
    public int pollingNum = 0;
    /**
     * Stays null unless the inherited callback has the bind-status callback type, in which case
     * results are only reported to the HA manager.
     */
    public CheckDeviceBindStatusOperatorCallback<Void> statusCallback;

    public CheckDeviceBindStatusOperator(CheckDeviceBindStatusOperatorParam operatorParam) {
        super(operatorParam);
    }

    @Override
    public boolean isInvalidCommonParam() {
        // While statusCallback is still null, this failure only produces the HA stage report.
        if (operatorParam != null) {
            return false;
        }
        // 非法检查
        LogUtil.error(tag, "isInvalidCommonParam");
        notifyFailure(null, "isInvalidCommonParam");
        return true;
    }

    @Override
    public void doOperate(OperatorCallback<Void> callback) {
        // Reads the inherited callback field; when it has another type, statusCallback is left
        // null and notifySuccess and notifyFailure deliver nothing.
        if (this.callback instanceof CheckDeviceBindStatusOperatorCallback<?>) {
            statusCallback = (CheckDeviceBindStatusOperatorCallback<Void>) this.callback;
        }
        // Stage 0 is reported before any branch, so it appears even when validation fails below.
        DeviceConnectingHAManager.getInstance().reportCheckDeviceBindStage(0, "", "0", null);
        LogUtil.infoWithBuildingInfo(tag, true, "start CheckDeviceBindStatusOperator, prdId is {}, udid is {}, regId is {}",
            operatorParam.getBindSessionId(), SecurityUtil.maskLeadingSixtyPercent(operatorParam.getBindUserId()),
            SecurityUtil.maskLeadingSixtyPercent(operatorParam.getBindDeviceId()));
        // Bind type 1 skips polling entirely and never reads the retry count or timestamp.
        if (operatorParam.getBindType() == 1) {
            // 绑定类型为1时直接查询设备的绑定用户信息
            queryBindUserInfo();
        } else {
            LinkedHashMap<String, String> errMsgMap = new LinkedHashMap<>();
            errMsgMap.put("errMsg", LogUtil.formatMessage("prdId is {}, udid is {}, regId is {}",
                operatorParam.getBindSessionId(), operatorParam.getBindUserId(), operatorParam.getBindDeviceId()));
            errMsgMap.put("isPollingDeviceListStart", String.valueOf(true));
            DeviceConnectingHAManager.getInstance()
                .reportCheckDeviceBindStage(1, "start_check_device_bind", "0", errMsgMap);
            // Polling queries by bind device id, so both ids must be non-empty before it starts.
            if (TextUtils.isEmpty(operatorParam.getBindUserId()) || TextUtils.isEmpty(
                operatorParam.getBindDeviceId())) {
                notifyFailure(null, "check param invalid");
                return;
            }
            // Records the device id in the HA extra params under taskRegId.
            DeviceConnectingHAManager.getInstance()
                .putExtraParam("taskRegId", operatorParam.getBindDeviceId());
            startPolling();
        }
    }

    public final void startPolling() {
        maxPollingNum = operatorParam.getBindRetryCount();
        pollingOperator = new PollingOperator();
        // Each tick runs onPollingTick and a poller error runs onPollingError; the bind timestamp
        // is handed to the poller unchanged.
        pollingOperator.startPolling(operatorParam.getBindTimestamp(), this::onPollingTick, this::onPollingError);
    }

    public final void queryBindStatus() {
        Single<ResponseEntity<ApplyQueryInfo>> responseEntityFlowable = RestAPIManager.getInstance()
            .applyQuery(operatorParam.getBindDeviceId());
        // Returns without notifying, so the next tick simply tries again.
        if (responseEntityFlowable == null) {
            LogUtil.error(tag, "responseEntityFlowable is null");
            return;
        }
        LogUtil.infoWithBuildingInfo(tag, true, "doQueryBindStatus once, pollingNum is {}", String.valueOf(pollingNum));
        // Both subscribe and observe use the io scheduler, so the handlers, and any callback they
        // fire, run on an io thread.
        responseEntityFlowable.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(entity -> onApplyQueryResponse(entity), throwable -> onApplyQueryError(throwable));
    }

    public final void onApplyQueryResponse(ResponseEntity<ApplyQueryInfo> entity) throws Throwable {
        // An empty response only logs and leaves polling running, so the next tick retries.
        if (entity == null || entity.getData() == null) {
            LogUtil.error(tag, "entity is null");
            return;
        }
        // A server error code is likewise not final; polling continues until timeout or
        // completion.
        if (!"0".equals(entity.getErrorCode())) {
            // 入网查询任务状态和设备状态查询失败
            String errDes = LogUtil.formatMessage("errorCode is {}, errorDesc is {}", entity.getErrorCode(),
                entity.getErrorDesc());
            LogUtil.error(tag, errDes);
            return;
        }
        // 申请入网的任务状态是否完成，1-代表已完成，0-代表进行中
        ApplyQueryInfo queryInfo = entity.getData();
        String general = queryInfo.getGeneral();
        LogUtil.infoWithBuildingInfo(tag, true, "general is {}", general);
        DeviceConnectingHAManager.getInstance()
            .putExtraParam("taskGeneral", general);
        // A general value of "0" means still in progress; any value other than "0" or "1" also
        // falls through, and polling continues.
        if (TextUtils.equals(general, "0")) {
            // 未完成，等待下次轮询
        } else if (TextUtils.equals(general, "1")) {
            List<ApplyQueryDeviceStatus> statusList = queryInfo.getResult();
            DeviceConnectingHAManager.getInstance()
                .putExtraParam("taskDeviceStateList",
                    GsonUtil.toJson5(statusList));

            // 已完成,还有种情况是 任务完成, 但设备无注册状态.
            if (ListUtil.isEmpty(statusList)) {
                // Stopping before notifying keeps later ticks from querying after the failure is
                // reported.
                stopPolling();
                String errorMsg = "task completed but no result of the device";
                notifyFailure(null, errorMsg);
                LogUtil.error(tag, errorMsg);
                return;
            }
            // 任务完成，获取设备的注册状态
            ApplyQueryDeviceStatus deviceStatus = statusList.get(0);
            String status = deviceStatus.getStatus();
            LogUtil.infoWithBuildingInfo(tag, true, "register status is {}, device count is {}", status,
                String.valueOf(statusList.size()));
            LinkedHashMap<String, String> errMsgMap = new LinkedHashMap<>();
            errMsgMap.put("errMsg", LogUtil.formatMessage("status is {}", status));
            DeviceConnectingHAManager.getInstance()
                .reportCheckDeviceBindStage(1, "bind_task_competed", "0", errMsgMap);
            // Polling stops once the task is complete, whatever the device status turns out to be.
            stopPolling();
            if (TextUtils.equals(status, "1")) {
                notifySuccess();
            } else if (TextUtils.equals(status, "-1")) {
                // 错误码为167009时查询设备绑定的用户信息
                String errorCode = deviceStatus.getErrorCode();
                LogUtil.infoWithBuildingInfo(tag, true, "applyQueryDeviceStatus errorCode is {}", errorCode);
                // 167009 hands over to queryBindUserInfo, whose response, not this method,
                // produces the callback.
                if ("167009".equals(errorCode)) {
                    queryBindUserInfo();
                } else {
                    String errorDes = LogUtil.formatMessage("device register fail, errorCode is {}", errorCode);
                    notifyFailure(null, errorDes);
                }
            } else {
                String taskGeneral = LogUtil.formatMessage("task complete but device has not result, status is {}",
                    status);
                notifyFailure(null, taskGeneral);
            }
        }
    }

    /**
     * Only logs; polling is not stopped, so a request error leads to a retry on the next tick or
     * to the timeout.
     */
    public final void onApplyQueryError(Throwable throwable) throws Throwable {
        LogUtil.errorWithThrowable(tag, "applyQuery, request error, msg :", throwable);
    }

    public final void queryBindUserInfo() {
        Single<ResponseEntity<DeviceBindStatus>> responseEntityFlowable = RestAPIManager.getInstance()
            .queryBindStatus(operatorParam.getBindSessionId(), operatorParam.getBindUserId());
        // Unlike the polling path, no later tick follows here, so a null request ends this path
        // without any callback.
        if (responseEntityFlowable == null) {
            LogUtil.error(tag, "responseEntityFlowable is null");
            return;
        }
        LogUtil.info(tag, "queryBindUserInfo");
        responseEntityFlowable.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(entity -> onBindStatusResponse(entity), throwable -> onBindStatusError(throwable));
    }

    public final void onBindStatusResponse(ResponseEntity<DeviceBindStatus> entity) throws Throwable {
        if (entity == null || entity.getData() == null) {
            LogUtil.error(tag, "entity is null");
            notifyFailure(null, "entity is null");
            return;
        }
        if (!"0".equals(entity.getErrorCode())) {
            String errDes = LogUtil.formatMessage("errorCode is {}, errorDesc is {}", entity.getErrorCode(),
                entity.getErrorDesc());
            LogUtil.error(tag, errDes);
            notifyFailure(null, errDes);
            return;
        }
        DeviceBindStatus bindStatusInfo = entity.getData();
        LogUtil.infoWithBuildingInfo(tag, true, "bindStatus is {}", String.valueOf(bindStatusInfo.getBindStatus()));
        LinkedHashMap<String, String> errMsgMap = new LinkedHashMap<>();
        errMsgMap.put("errMsg", LogUtil.formatMessage("bindStatus is {}", String.valueOf(bindStatusInfo.getBindStatus())));
        DeviceConnectingHAManager.getInstance()
            .reportCheckDeviceBindStage(1, "query_bind_status_result", "0", errMsgMap);
        // Only bind status 2 goes on to read the other users; every other status fails with the
        // message shown.
        if (bindStatusInfo.getBindStatus() != 2) {
            notifyFailure(null, "not bind by other user");
            return;
        }
        List<BindStatusInfo> bindInfoArr = bindStatusInfo.getOtherBindUserList();
        if (ListUtil.isEmpty(bindInfoArr)) {
            LogUtil.error(tag, "otherBindUserList is null");
            notifyFailure(null, "otherBindUserList is null");
            return;
        }
        // Only the first other user's nick and account are passed on; the list size goes only into
        // the message.
        BindStatusInfo statusInfo = bindInfoArr.get(0);
        String nick = statusInfo.getNick();
        String account = statusInfo.getAccount();
        LogUtil.infoWithBuildingInfo(tag, true, "otherBindUserList size is {}, nick is {}, account is {}",
            String.valueOf(bindInfoArr.size()), SecurityUtil.maskLeadingSixtyPercent(nick),
            SecurityUtil.maskLeadingSixtyPercent(account));
        DisEnableBindingInfo disEnableBindingInfo = new DisEnableBindingInfo(nick, account);
        // A device bound to another user still ends as a failure, but the DisEnableBindingInfo
        // makes notifyFailure use the device_bind_to_other_user stage name.
        notifyFailure(disEnableBindingInfo,
            LogUtil.formatMessage("first user nick is {} and account is {}, userCount is {}", nick, account,
                String.valueOf(bindInfoArr.size())));
    }

    public final void onBindStatusError(Throwable throwable) throws Throwable {
        LogUtil.errorWithThrowable(tag, "queryBindStatus, request error, msg :", throwable);
        notifyFailure(null, LogUtil.formatMessage("queryBindStatus error, msg : {}", throwable.getMessage()));
    }

    @Override
    public void close() {
        // The base close runs before polling is stopped.
        super.close();
        stopPolling();
    }

    /**
     * Synchronized because io-thread handlers, the poller's tick and close can all call it; a
     * second call finds pollingOperator null and only sets the flag again.
     */
    public final synchronized void stopPolling() {
        // The flag is set even when no poller was ever started, as in the bind type 1 path.
        mIsTaskClosed = true;
        if (pollingOperator != null) {
            pollingOperator.stopPolling();
            pollingOperator = null;
        }
    }

    /**
     * 轮询停止，取消轮询
     */
    public void forceStopPolling() {
        LogUtil.info(tag, "forceStopPolling");
        // Reports a register timeout and a register failure, then stops polling without calling
        // statusCallback.
        DeviceConnectingHAManager.getInstance()
            .reportRegisterStage(1, "register_time_out", "1", null);
        DeviceConnectingHAManager.getInstance().reportRegisterFail("forceStopPolling");
        stopPolling();
    }

    public final void onPollingTick() {
        // 检查任务是否已经停止
        if (!checkTaskEnable()) {
            // 停止轮询
            stopPolling();
            return;
        }
        // The count is incremented before the comparison: with a retry count of 3, ticks one to
        // three query and tick four times out; with 0, the first tick times out.
        if (++pollingNum <= maxPollingNum) {
            queryBindStatus();
        } else {
            String errMsg = "pollingQueryBindStatus time out";
            LogUtil.info(tag, errMsg);
            stopPolling();
            notifyFailure(null, errMsg);
        }
    }

    public final void onPollingError() {
        // Does not stop polling itself.
        notifyFailure(null, "polling error");
    }

    public final void notifyFailure(ConnectFailReasonExtraInfo extraInfo, String errorMsg) {
        // This local variable shadows the inherited log tag and is used only as the HA stage name.
        String tag = "device_bind_fail";
        if (extraInfo instanceof DisEnableBindingInfo) {
            tag = "device_bind_to_other_user";
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("errMsg", errorMsg);
        DeviceConnectingHAManager.getInstance()
            .reportCheckDeviceBindStage(1, tag, "0", map);
        // The HA report above happens even when there is no callback to notify.
        if (statusCallback == null) {
            return;
        }
        statusCallback.onBindFail(extraInfo);
    }

    public final void notifySuccess() {
        // Two reports are sent: the success stage at level 1, then a level-2 report with no stage
        // name.
        DeviceConnectingHAManager.getInstance()
            .reportCheckDeviceBindStage(1, "device_bind_suc", "0", null);
        DeviceConnectingHAManager.getInstance()
            .reportCheckDeviceBindStage(2, null, "0", null);
        if (statusCallback == null) {
            return;
        }
        statusCallback.onBindCompleted();
    }
}
