/*
 * Undoes the registration of a third-party IoT device. It deletes the device in the cloud for the
 * current home, then on success removes it from the local home repository and deletes its
 * third-party data by device id. Cloud failures are retried a bounded number of times. The outcome
 * is reported to analytics before the operator succeeds or fails; the success report carries the
 * error message from the parameters.
 */
package com.hihonor.magichome.deviceconnecting.operator;

import com.hihonor.devicemanager.DeviceException;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.database.ThirdDeviceDataDaoImpl;
import com.hihonor.magichome.deviceconnecting.operator.base.AbsBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.operator.RetreatIotDeviceRegisterOperatorParam;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

import java.util.LinkedHashMap;

/**
 * 清理三方IOT设备注册数据
 */
public class RetreatIotDeviceRegisterOperator extends AbsBaseOperator<RetreatIotDeviceRegisterOperatorParam, Void> {
    /**
     * Number of retries already made; every deleteDevice4 call of this operator shares it.
     */
    public int currentRetryTime = 0;

    public RetreatIotDeviceRegisterOperator(RetreatIotDeviceRegisterOperatorParam operatorParam) {
        super(operatorParam);
    }

    @Override
    public void doOperate(OperatorCallback<Void> operatorCallback) {
        LogUtil.info(logTag, "start RetreatIotDeviceRegisterOperator");
        // The home id comes from the currently selected home, not from the parameters.
        final String homeId = WallpaperConfig.getCurrentHomeId();
        final String nodeId = operatorParam.getNodeId();
        final String devId = operatorParam.getDevId();
        LogUtil.infoFormat(logTag, true, "homeId is {}, nodeId is {}, devId is {}, errMsg is {}", SecurityUtil.maskLeadingSixtyPercent(homeId), SecurityUtil.maskEdges(nodeId), SecurityUtil.maskEdges(devId), operatorParam.getErrMsg());
        DeviceConnectingHAManager.getInstance().reportRegisterFusionDesktopStage(1, "retreat_iot_device_register_start", "0", null);
        deleteDevice4(homeId, nodeId, devId);

    }

    public final void deleteDevice4(String homeId, String nodeId, String devId) {
        DeviceManager.getInstance().deleteDevice(homeId, nodeId, false, new DeviceManager.CloudDevRequestListener() {
            @Override
            public void onSuccess(String deviceNodeId) {
                LogUtil.infoFormat(logTag, true, "delete device onSuccess, nodeId is {}", SecurityUtil.maskEdges(deviceNodeId));
                // A local delete exception is only logged; the operator still reports success
                // because the cloud delete has already succeeded.
                try {
                    HomeRepository.getInstance(HonorApplicationUtil.getContext()).deleteDevice(deviceNodeId, false);
                    LogUtil.info(logTag, "delete device success");
                    // Third-party data is deleted only after the repository delete returns without
                    // an exception.
                    new ThirdDeviceDataDaoImpl().deleteDataByDeviceId(devId);
                } catch (DeviceException e) {
                    LogUtil.error(logTag, "delete device failure", e);
                }
                LinkedHashMap<String, String> errMsgMap = new LinkedHashMap<>();
                // The success report carries the error message supplied in the parameters.
                errMsgMap.put("errMsg", operatorParam.getErrMsg());
                DeviceConnectingHAManager.getInstance().reportRegisterFusionDesktopStage(1, "retreat_iot_device_register_suc", "0", errMsgMap);
                notifyDefaultSuccess();
            }

            @Override
            public void onFailure(String deviceNodeId, String msg) {
                LogUtil.errorFormat(logTag, true, "delete device failure, mCurrentRetryTime is {}, msg is {}", String.valueOf(currentRetryTime), msg);
                // With the counter starting at 0, failures at counts 0 and 1 trigger a retry and
                // the failure at count 2 ends the operator, so the cloud delete is tried three
                // times in all.
                if (currentRetryTime >= 2) {
                    LogUtil.info(logTag, "disEnable retry, notify delete fail");
                    LinkedHashMap<String, String> errMsgMap = new LinkedHashMap<>();
                    errMsgMap.put("errMsg", LogUtil.format("error = {}", msg));
                    DeviceConnectingHAManager.getInstance().reportRegisterFusionDesktopStage(1, "retreat_iot_device_register_fail", "0", errMsgMap);
                    notifyDefaultFail();
                } else {
                    LogUtil.info(logTag, "retry delete");
                    currentRetryTime++;
                    // The retry uses the node id returned by the failure callback, not the
                    // original parameter value.
                    deleteDevice4(homeId, deviceNodeId, devId);

                }
            }
        });
    }
}
