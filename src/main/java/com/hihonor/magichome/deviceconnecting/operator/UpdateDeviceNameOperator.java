/*
 * Renames a device node to a name looked up from its product id and reports start and result
 * stages for the rename. doOperate checks that the node value and the product id are present and
 * looks up a device name by product id, falling back to the product name. It then calls
 * DeviceProfileManager.updateDeviceNameWithCallback with the tag "control_dev_bind". The
 * asynchronous callback ends the operator: success is notified only when the update returns true,
 * while a false result or an onFail call reports the details and notifies default failure.
 */
package com.hihonor.magichome.deviceconnecting.operator;

import android.text.TextUtils;

import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.deviceconnecting.operator.base.AbsBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.operator.UpdateDeviceNameOperatorParam;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

import java.util.LinkedHashMap;

/**
 * 更新设备名称
 */
public class UpdateDeviceNameOperator extends AbsBaseOperator<UpdateDeviceNameOperatorParam, Void> {

    /**
     * 构造方法
     */
    protected UpdateDeviceNameOperator() {
        super(null);
    }

    @Override
    public void doOperate(OperatorCallback<Void> operatorCallback) {

        LogUtil.logInfo(logTag, "start UpdateDeviceNameOperator");

        DeviceConnectingHAManager.getInstance().reportRegisterFusionDesktopStage(1,
                "update_device_name_start", "0", null);
        // The identifier handed to the update as the node comes from the parameter's getDeviceName
        // value.
        String nodeId = operatorParam.getDeviceName();
        String prdId = operatorParam.getDeviceInfo().getProductId();
        LogUtil.logInfoFormatted(logTag, true, "nodeId is {}, prdId is {}",
                SecurityUtil.maskLeadingSixtyPercent(nodeId), prdId);

        // Both values must be non-empty, and the start stage has already been reported, so a
        // rejection leaves a start record with no matching result record.
        if (TextUtils.isEmpty(nodeId) || TextUtils.isEmpty(prdId)) {
            notifyDefaultFail();
            LogUtil.logError(logTag, "nodeId or prdId is null");
            return;
        }

        // 先按产品ID查询设备名称，为空则查询产品名称
        String prdName = DeviceManager.getInstance().getDevNameByProdId(prdId);
        // If both lookups come back empty, prdName stays empty and is still sent to the update
        // unchanged.
        if (TextUtils.isEmpty(prdName)) {
            prdName = DeviceManager.getInstance().getPrdNameByProdId(prdId);
        }
        LogUtil.logInfoFormatted(logTag, true, "prdName is {}", prdName);

        DeviceProfileManager manager = DeviceProfileManager.getInstance(HonorApplicationUtil.getContext());
        // The update completes asynchronously; doOperate returns at once, and the operator
        // finishes only when one of the two callbacks below runs.
        manager.updateDeviceNameWithCallback(nodeId, prdName, new DeviceCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean isSuccess) {
                LogUtil.logInfo(logTag, "UpdateDeviceNameOperator success, " + isSuccess);
                // A true value records "result = true" and notifies success; a false value records
                // "result = false" and notifies default failure.
                if (isSuccess) {
                    LinkedHashMap<String, String> errMsgMap = new LinkedHashMap<>();
                    errMsgMap.put("errMsg", "result = true");
                    DeviceConnectingHAManager.getInstance().reportRegisterFusionDesktopStage(1,
                            "update_device_name_result", "0", errMsgMap);
                    notifyDefaultSuccess();
                } else {
                    LinkedHashMap<String, String> errMsgMap = new LinkedHashMap<>();
                    errMsgMap.put("errMsg", LogUtil.formatMessage("result = {}", String.valueOf(false)));
                    DeviceConnectingHAManager.getInstance().reportRegisterFusionDesktopStage(1,
                            "update_device_name_result",
                            "0", errMsgMap);
                    notifyDefaultFail();
                }
            }

            @Override
            public void onFail(String errorCode, String errorInfo) {
                // The failure record carries both fields; for example errorCode "E1" and errorInfo
                // "timeout" give "result = false, errorCode = E1, errorInfo = timeout".
                LogUtil.logInfoFormatted(logTag, true,
                        "UpdateDeviceNameOperator fail, errorCode is {}, errorInfo is {}",
                        errorCode, errorInfo);
                LinkedHashMap<String, String> errMsgMap = new LinkedHashMap<>();
                errMsgMap.put("errMsg", LogUtil.formatMessage("result = {}, errorCode = {}, errorInfo = {}",
                        String.valueOf(false), errorCode, errorInfo));
                DeviceConnectingHAManager.getInstance().reportRegisterFusionDesktopStage(1,
                        "update_device_name_result", "0", errMsgMap);
                notifyDefaultFail();
            }
        }, "control_dev_bind");
    }
}
