/*
 * Verifies a device over the AP video path and yields its node id as the String result. doOperate
 * reports verify stages 0 and 1, then starts DeviceManager.verifyDeviceForAPVideo with the
 * parameter's DeviceInfo. Only onConnectResult ends the operator. It succeeds with the node id
 * when verification passes and the id is non-empty, and fails otherwise. onConfigResult only logs.
 */
package com.hihonor.magichome.deviceconnecting.operator;

import android.text.TextUtils;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.deviceconnecting.operator.base.AbsBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.operator.VerifyAPVideoDeviceOperatorParam;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.ExternalLogUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

/**
 * AP方式验证视频设备
 */
public class VerifyAPVideoDeviceOperator extends AbsBaseOperator<VerifyAPVideoDeviceOperatorParam, String> {

    /**
     * 构造方法
     *
     * @param operatorParam 操作参数
     */
    public VerifyAPVideoDeviceOperator(VerifyAPVideoDeviceOperatorParam operatorParam) {
        super(operatorParam);
    }

    @Override
    public void doOperate(OperatorCallback<String> operatorCallback) {
        // Stage 0 is reported before the stage-1 start record, so both are recorded before the
        // verify request is made.
        DeviceConnectingHAManager.getInstance().reportVerifyStage(0,
                "", "0", null);
        DeviceConnectingHAManager.getInstance().reportVerifyStage(1,
                "start_verify_device", "0", null);
        DeviceInfo deviceInfo = operatorParam.getDeviceInfo();

        ExternalLogUtil.logFatal(magicHomeTag, "ML&DMMW", "startVerifyDevice");
        DeviceManager.getInstance().verifyDeviceForAPVideo(deviceInfo, new DeviceManager.ConnectDeviceVerifyListener() {
            @Override
            public void onConnectResult(boolean verifyStatus, String nodeId, String regId) {
                ExternalLogUtil.logVerbose(mLinkTag, "ML&DMMW", true, "onVerify verifyDevice, " +
                        "nodeId: {}, verifyStatus: {}", SecurityUtil.maskEdges(nodeId), String.valueOf(verifyStatus));
                // A passing status with an empty node id still counts as a failure, so a
                // successful result is never an empty string.
                if (!verifyStatus || TextUtils.isEmpty(nodeId)) {
                    ExternalLogUtil.logDebug(mLinkTag, "ML&DMMW", "onVerify verifyDevice fail.");
                    DeviceConnectingHAManager.getInstance().reportVerifyStage(1,
                            "verify_device_fail", "1",
                            DeviceConnectingHAManager.buildErrMsgMap(regId));
                    notifyDefaultFail();
                    return;
                }
                ExternalLogUtil.logFatal(mLinkTag, "ML&DMMW", "onVerify verifyDevice success.");
                LogUtil.logInfoFormatted(logTag, true, "mDeviceInfo.getSubProductId(): {}", deviceInfo.getSubProductId());
                DeviceConnectingHAManager.getInstance().reportVerifyStage(1,
                        "verify_device_suc", "0", null);
                // Stage 2 is reported right after the stage-1 success record and before
                // notifySuccess, so both records exist by the time the result is delivered.
                DeviceConnectingHAManager.getInstance().reportVerifyStage(2,
                        "", "0", null);
                // The verified node id becomes this operator's String result.
                notifySuccess(nodeId);
            }

            @Override
            public void onConfigResult(boolean configStatus, String nodeId, String regId) {
                // Configuration callbacks are logged and nothing else happens; the value masked
                // and printed here is nodeId.
                LogUtil.logErrorFormatted(logTag, true, "onConfig, configStatus: {}, regId: {}",
                        String.valueOf(configStatus), SecurityUtil.maskContact(nodeId));
            }
        });
    }
}
