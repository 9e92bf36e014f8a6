/*
 * Removes stale cloud registration data for a ring device. doOperate looks up the local Device by
 * operatorParam.getDirtyDataKey() and asks FusionDesktopBusinessManager, using the MAC and udid,
 * whether the device is registered. onRegisteredResult either unregisters it or passes, and
 * onUnregisterResult reports how the deletion went. Each stage reports a register-stage event
 * through DeviceConnectingHAManager. Every path in this class ends in one notifyDefaultSuccess or
 * notifyFail call.
 */
package com.hihonor.magichome.deviceconnecting.operator;

import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.deviceconnecting.manager.FusionDesktopBusinessManager;
import com.hihonor.magichome.deviceconnecting.operator.base.AbsBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.operator.CheckAndCleanRingDirtyDataOperatorParam;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 检查并清理指环脏数据，并上报HA打点。
 *
 *  类CheckAndCleanRingDirtyDataOperator，查询指环在云端是否已注册，如果已注册，删除云端数据。
 */
public class CheckAndCleanRingDirtyDataOperator extends AbsBaseOperator<CheckAndCleanRingDirtyDataOperatorParam, Void> {
    public CheckAndCleanRingDirtyDataOperator(CheckAndCleanRingDirtyDataOperatorParam operatorParam) {
        super(operatorParam);
    }

    @Override
    public void doOperate(OperatorCallback<Void> operatorCallback) {
        LogUtil.logInfo(logTag, "start CheckAndCleanRingDirtyDataOperator");
        // The start event is reported before the lookup, so each run logs a start followed by a
        // pass, success or fail event.
        DeviceConnectingHAManager.getInstance().reportRegisterStage(1,
                "check_and_clean_ring_dirty_data_start", "0", null);
        try {
            // A DeviceException from the lookup is handled in the catch below, and a null result
            // is handled separately just after it.
            Device device = DeviceProfileManager.getInstance(HonorApplicationUtil.getContext()).
                    getDeviceById(operatorParam.getDirtyDataKey());
            if (device == null) {
                LogUtil.logError(logTag, "CheckAndCleanRingDirtyDataOperator, device is null");
                DeviceConnectingHAManager.getInstance().reportRegisterStage(1,
                        "check_and_clean_ring_dirty_data_fail", "0",
                        DeviceConnectingHAManager.buildErrMsgMap("CheckAndCleanRingDirtyDataOperator, device is null"));
                // The two doOperate failures send different messages, so both the event map and
                // notifyFail show whether the lookup returned null or threw.
                notifyFail("", "CheckAndCleanRingDirtyDataOperator, device is null");
                return;
            }
            // Kept so that onRegisteredResult unregisters with the same udid used in the query.
            String udid = device.getUdid();
            //判断云端是否注册，有脏数据，删除云端数据
            FusionDesktopBusinessManager.getInstance(HonorApplicationUtil.getContext()).
                    isRegisteredFusionDesktopService(operatorParam.getDeviceMac(), udid,
                            (isSuccess, resultCode, resultDesc, loginToken) ->
                            onRegisteredResult(udid, isSuccess, resultCode, resultDesc, loginToken));
        } catch (DeviceException e) {
            LogUtil.logErrorWithThrowable(logTag, "get device error : ", e);
            DeviceConnectingHAManager.getInstance().reportRegisterStage(1,
                    "check_and_clean_ring_dirty_data_fail", "0",
                    DeviceConnectingHAManager.buildErrMsgMap("CheckAndCleanRingDirtyDataOperator, get device fail"));
            notifyFail("", "CheckAndCleanRingDirtyDataOperator, get device fail");
        }
    }

    /**
     * 云端注册查询结果通知
     *
     *  如果已注册，调用unregisterFusionDesktopService删除云端数据，结果由onUnregisterResult处理。
     *  如果未注册，上报check_ring_dirty_data_pass，并调用notifyDefaultSuccess返回成功。
     *
     * @param udid udid
     * @param isRegistered 用户设备是否已注册
     * @param resultCode 结果码
     * @param resultDesc 结果描述
     * @param coBindTicket 返回数据
     */
    public final void onRegisteredResult(String udid, boolean isRegistered, String resultCode, String resultDesc, String coBindTicket) {
        // String.valueOf shows null values as "null" in the log instead of passing null to the
        // formatter.
        LogUtil.logInfoFormatted(logTag, true, "isRegisteredFusionDesktopService, isRegistered is {}, resultCode is {}, resultDesc is {}, data is {}", String.valueOf(isRegistered),
                String.valueOf(resultCode), String.valueOf(resultDesc), String.valueOf(coBindTicket));
        //判断云端是否注册，有脏数据，删除云端数据
        if (isRegistered) {
            // Arguments go in the order udid, MAC here, while the query above takes MAC, udid.
            FusionDesktopBusinessManager.getInstance(HonorApplicationUtil.getContext()).unregisterFusionDesktopService(udid,
                    operatorParam.getDeviceMac(), (result1, resultCode1, resultDesc1, loginToken1) ->
                            onUnregisterResult(result1, resultCode1, resultDesc1, loginToken1));
        } else {
            DeviceConnectingHAManager.getInstance().reportRegisterStage(1,
                    "check_ring_dirty_data_pass", "0", null);
            // No cloud data to delete counts as success.
            notifyDefaultSuccess();
        }
    }

    /**
     * 注销结果通知
     *
     *  如果注销成功，上报clean_ring_dirty_data_suc，并调用notifyDefaultSuccess返回成功。
     *  如果注销失败，上报clean_ring_dirty_data_fail及错误信息，并调用notifyFail返回失败。
     *
     * @param isSuccess 是否注销成功
     * @param resultCode 结果码
     * @param resultDesc 结果描述
     * @param coBindTicket 返回数据
     */
    public final void onUnregisterResult(boolean isSuccess, String resultCode, String resultDesc, String coBindTicket) {
        LogUtil.logInfoFormatted(logTag, true, "unregisterFusionDesktopService, isSuccess is {}, resultCode is {}, resultDesc is {}, data is {}", String.valueOf(isSuccess),
                String.valueOf(resultCode), String.valueOf(resultDesc), String.valueOf(coBindTicket));
        //云端脏数据删除成功，通知成功
        if (isSuccess) {
            DeviceConnectingHAManager.getInstance().reportRegisterStage(1,
                    "clean_ring_dirty_data_suc", "0", null);
            notifyDefaultSuccess();
        } else {
            // The placeholders are filled in order. For example, code 1 with description x gives
            // "resultCode = 1, resultDesc = x".
            String errorMsg = LogUtil.formatMessage("delete ring fail, resultCode = {}, resultDesc = {}, data = {}",
                    resultCode, resultDesc, coBindTicket);
            DeviceConnectingHAManager.getInstance().reportRegisterStage(1,
                    "clean_ring_dirty_data_fail", "0", DeviceConnectingHAManager.buildErrMsgMap(errorMsg));
            // The same message goes into the event map and the failure callback, so both show
            // identical details.
            notifyFail("", errorMsg);
        }
    }
}
