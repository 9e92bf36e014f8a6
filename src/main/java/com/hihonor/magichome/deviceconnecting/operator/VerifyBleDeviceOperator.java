/*
 * Verifies a device over Bluetooth and yields its node id as the String result. doOperate reports
 * verify stages 0 and 1, then starts DeviceManager.verifyDeviceBle with the parameter's
 * DeviceInfo. On a passing connect result it stores a node-id-to-sub-product-id mapping in
 * HomeRepository, reports the success and stage-2 records, and notifies success with the node id.
 * A failing result reports the regId and notifies default failure.
 */
package com.hihonor.magichome.deviceconnecting.operator;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.deviceconnecting.operator.base.AbsBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.operator.VerifyBleDeviceOperatorParam;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.ExternalLogUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

/**
 * 蓝牙方式验证
 */
public class VerifyBleDeviceOperator extends AbsBaseOperator<VerifyBleDeviceOperatorParam, String> {

    /**
     * 构造函数
     *
     * @param operatorParam 入参
     */
    public VerifyBleDeviceOperator(VerifyBleDeviceOperatorParam operatorParam) {
        super(operatorParam);
    }

    @Override
    public void doOperate(OperatorCallback<String> operatorCallback) {
        ExternalLogUtil.logFatal(magicHomeTag, "ML&DMMW", "start VerifyBleDevice");
        DeviceConnectingHAManager.getInstance().reportVerifyStage(0,
                "", "0", null);
        DeviceConnectingHAManager.getInstance().reportVerifyStage(1,
                "start_verify_device", "0", null);
        // final lets the anonymous listener read deviceInfo later, when it stores the sub-product
        // id.
        final DeviceInfo deviceInfo = operatorParam.getDeviceInfo();
        DeviceManager.getInstance().verifyDeviceBle(
                deviceInfo,
                new DeviceManager.ConnectDeviceVerifyListener() {
                    @Override
                    public void onConnectResult(boolean verifyStatus, String nodeId, String regId) {
                        ExternalLogUtil.logVerbose(mLinkTag, "ML&DMMW", true, "onVerify verifyDevice, " +
                                "nodeId: {}, verifyStatus: {}", SecurityUtil.maskEdges(nodeId),
                                String.valueOf(verifyStatus));
                        // Only verifyStatus decides the outcome here; the node id is not checked
                        // for emptiness before it is stored and returned.
                        if (!verifyStatus) {
                            ExternalLogUtil.logDebug(mLinkTag, "ML&DMMW", "onVerify verifyDevice fail.");
                            DeviceConnectingHAManager.getInstance().reportVerifyStage(1,
                                    "verify_device_fail", "1",
                                    DeviceConnectingHAManager.buildErrMsgMap(regId));
                            notifyDefaultFail();
                            return;
                        }
                        // The mapping is saved before any success record or notification, so it is
                        // already in the repository when the result is delivered.
                        HomeRepository.getInstance(HonorApplication.getInstance()).saveNodeId2SubDevType(nodeId,
                                deviceInfo.getSubProductId());
                        ExternalLogUtil.logFatal(mLinkTag, "ML&DMMW", "onVerify verifyDevice success.");
                        LogUtil.logInfoFormatted(logTag, true, "mDeviceInfo.getSubProductId: {}",
                                deviceInfo.getSubProductId());
                        DeviceConnectingHAManager.getInstance().reportVerifyStage(1,
                                "verify_device_suc", "0", null);
                        // Stage 2 follows the stage-1 success record, in the same order as the AP
                        // video verifier.
                        DeviceConnectingHAManager.getInstance().reportVerifyStage(2,
                                "", "0", null);
                        notifySuccess(nodeId);
                    }

                    @Override
                    public void onConfigResult(boolean configStatus, String nodeId, String regId) {
                        // Only logs; the value masked under the regId label is nodeId.
                        LogUtil.logErrorFormatted(logTag, true, "onConfig, configStatus:{}, regId: {}",
                                String.valueOf(configStatus), SecurityUtil.maskContact(nodeId));
                    }
                });
    }
}
