/*
 * Verifies a printer while it is being connected. It reports the start of the verify stages, then
 * asks DeviceManager.verifyDeviceForPrinter to verify the operator's device info and waits for the
 * listener. onConnectResult turns the outcome into the operator's result. On failure it reports
 * stage 1 as failed with the reason and calls notifyDefaultFail. On success it stores the returned
 * nodeId against the device's sub product id, reports stage 1 success and stage 2, and passes the
 * nodeId to notifySuccess. No extra configuration string goes with the request.
 */
package com.hihonor.magichome.deviceconnecting.operator;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.deviceconnecting.operator.base.AbsBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.operator.VerifyPrinterDeviceOperatorParam;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.ExternalLogUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

public class VerifyPrinterDeviceOperator
        extends AbsBaseOperator<VerifyPrinterDeviceOperatorParam, String> {
    public VerifyPrinterDeviceOperator(VerifyPrinterDeviceOperatorParam operatorParam) {
        super(operatorParam);
    }

    @Override
    public void doOperate(OperatorCallback<String> callback) {
        ExternalLogUtil.logFatal(magicHomeTag, "ML&DMMW", "start VerifyWifiDevice");
        // Stage 0 and the start of stage 1 are reported before the request, so the start is
        // recorded whatever the outcome.
        DeviceConnectingHAManager.getInstance().reportVerifyStage(0, "", "0", null);
        DeviceConnectingHAManager.getInstance().reportVerifyStage(1,
                "start_verify_device", "0", null);
        DeviceManager.getInstance().verifyDeviceForPrinter(operatorParam.getDeviceInfo(),
                new DeviceManager.ConnectDeviceVerifyListener() {
                    /**
                     * 处理连接设备(验证)结果
                     *
                     * @param verifyStatus 验证状态，true or false
                     * @param nodeId       成功返回的nodeId
                     * @param failReason   失败原因
                     */
                    @Override
                    public void onConnectResult(boolean verifyStatus, String nodeId, String failReason) {
                        ExternalLogUtil.logVerbose(mLinkTag, "ML&DMMW", true,
                                "onVerify verifyDevice, nodeId: {}, verifyStatus: {}",
                                SecurityUtil.maskEdges(nodeId), String.valueOf(verifyStatus));
                        // The early return stops a failed verification from storing a nodeId or
                        // reporting success.
                        if (!verifyStatus) {
                            ExternalLogUtil.logDebug(mLinkTag, "ML&DMMW", "onVerify verifyDevice fail.");
                            DeviceConnectingHAManager.getInstance().reportVerifyStage(1,
                                    "verify_device_fail", "1",
                                    DeviceConnectingHAManager.buildErrMsgMap(failReason));
                            notifyDefaultFail();
                            return;
                        }
                        // Links the verified nodeId to the device's sub product id in the home
                        // repository. This happens before any success report or notifySuccess.
                        HomeRepository.getInstance(HonorApplication.getInstance())
                                .saveNodeId2SubDevType(nodeId, operatorParam.getDeviceInfo().getSubProductId());
                        ExternalLogUtil.logFatal(mLinkTag, "ML&DMMW", "onVerify verifyDevice success.");
                        LogUtil.info(logTag, true, "mDeviceInfo.getSubProductId():{}",
                                operatorParam.getDeviceInfo().getSubProductId());
                        DeviceConnectingHAManager.getInstance().reportVerifyStage(1,
                                "verify_device_suc", "0", null);
                        DeviceConnectingHAManager.getInstance().reportVerifyStage(2, "", "0", null);
                        notifySuccess(nodeId);
                    }

                    // Configuration results are ignored; only onConnectResult ends this operation.
                    @Override
                    public void onConfigResult(boolean configStatus, String devIdHash, String failReason) {
                        /* do nothing */
                    }
                });
    }
}
