/*
 * Fetches the register info for the device's product ID from DeviceManager and notifies success
 * with the returned string. Each attempt reports stages 0 and 1 first. On failure it first tries a
 * delayed retry, limited by retryCount and the register type. After that it tries a delayed
 * network check, and only when neither applies does it report failure. checkNetworkAndRegister
 * calls doGetRegisterInfo again when the network is up, so the two methods can keep feeding each
 * other while the task stays enabled.
 */
package com.hihonor.magichome.deviceconnecting.operator;

import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.deviceconnecting.operator.base.AbsBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.operator.GetRegisterInfoOperatorParam;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.BaseUtils;
import com.hihonor.magichome.utils.ExternalLogUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UiUtil;

import java.util.LinkedHashMap;

/**
 * 获取注册信息操作
 */
public class GetRegisterInfoOperator extends AbsBaseOperator<GetRegisterInfoOperatorParam, String> {
    /**
     * Counts retries over the operator's whole life; nothing resets it between attempts.
     */
    public int retryCount = 0;

    public GetRegisterInfoOperator(GetRegisterInfoOperatorParam param) {
        super(param);
    }

    @Override
    public void doOperate(OperatorCallback<String> callback) {
        ExternalLogUtil.logFatal(magicHomeTag, "ML&DMMW", "start getRegisterInfo");
        // 获取注册信息
        doGetRegisterInfo();
    }

    public final void doGetRegisterInfo() {
        // Every call, including each retry and each call after a network check, reports stage 0
        // and stage 1 "get_reginfo" again.
        DeviceConnectingHAManager.getInstance()
                .reportGetRegInfoStage(0, "", "0", null);
        DeviceConnectingHAManager.getInstance()
                .reportGetRegInfoStage(1, "get_reginfo", "0", null);
        // Without a parameter or device info, the method only logs a warning.
        if (operatorParam != null && operatorParam.getDeviceInfo() != null) {
            DeviceManager.getInstance().getRegisterInfo(
                    operatorParam.getDeviceInfo().getProductId(),
                    (isSuccess, registerInfo, errorCode) -> {
                        ExternalLogUtil.logFatal(mLinkTag, "ML&DMMW", "getRegisterInfo, result is ",
                                String.valueOf(isSuccess));
                        if (!isSuccess) {
                            // Retries take priority. The network check is reached only when
                            // shouldRetry refuses.
                            if (shouldRetry()) {
                                LogUtil.logInfo(logTag, "retry doGetRegisterInfo");
                                // Calls doGetRegisterInfo again after 1000 ms.
                                UiUtil.postDelayed(this::doGetRegisterInfo, 1000L);
                                return;
                            }
                            boolean isNetReady = BaseUtils.isNetworkReady(HonorApplicationUtil.getContext());
                            LogUtil.logInfoFormatted(logTag, true, "getRegisterInfo, isNet is {}",
                                    String.valueOf(isNetReady));
                            // If the network is down and the task is still enabled, the network is
                            // checked again after 2000 ms instead of failing now.
                            if (!isNetReady && checkTaskEnable()) {
                                UiUtil.postDelayed(this::checkNetworkAndRegister, 2000L);
                                return;
                            }
                            ExternalLogUtil.logDebug(mLinkTag, "ML&DMMW",
                                    "getRegisterInfo, get registerInfo failed");
                            // Attaches the callback's error code to the failure report.
                            DeviceConnectingHAManager.getInstance().reportGetRegInfoStage(
                                    1, "get_reginfo_fail", "1",
                                    DeviceConnectingHAManager.buildErrMsgMap(errorCode));
                            notifyDefaultFail();
                        } else {
                            ExternalLogUtil.logFatal(mLinkTag, "ML&DMMW",
                                    "getRegisterInfo, get registerInfo success.");
                            DeviceConnectingHAManager.getInstance()
                                    .reportGetRegInfoStage(1, "get_reginfo_suc", "0", null);
                            DeviceConnectingHAManager.getInstance()
                                    .reportGetRegInfoStage(2, "", "0", null);
                            // Stages 1 success and 2 are reported before the register info string
                            // is delivered.
                            notifySuccess(registerInfo);
                        }
                    });
        } else {
            LogUtil.logWarn(logTag, "get register info, param null getDeviceInfo()");
        }
    }

    public final boolean shouldRetry() {
        if (!checkTaskEnable()) {
            LogUtil.logInfo(logTag, "checkTaskEnable is no");
            return false;
        }
        // Retries are allowed while retryCount is 0 to 19, so at most 20 retries happen. On the
        // failure that finds the count at 20, retrying stops. A register type of 0 or less
        // disables retries entirely.
        if (retryCount >= 20
                || operatorParam == null
                || operatorParam.getRegisterType() <= 0) {
            return false;
        }
        LogUtil.logInfoFormatted(logTag, true, "syncRegisterNum is {}, startRegisterDevice again",
                String.valueOf(retryCount));
        // Incremented after the decision, so the logged value is the count before this retry.
        retryCount++;
        return true;
    }

    public final void checkNetworkAndRegister() {
        boolean isNetReady = BaseUtils.isNetworkReady(HonorApplicationUtil.getContext());
        LogUtil.logInfoFormatted(logTag, true, "getRegisterInfo, isNetAgain is {}",
                String.valueOf(isNetReady));
        // The task check comes first, so a finished task reports "try again, but task finish" even
        // when the network is ready.
        if (!checkTaskEnable()) {
            ExternalLogUtil.logDebug(mLinkTag, "ML&DMMW",
                    "getRegisterInfo, get registerInfo failed, task finish");
            DeviceConnectingHAManager.getInstance()
                    .reportGetRegInfoStage(1, "get_reginfo_fail", "1",
                            DeviceConnectingHAManager.buildErrMsgMap("try again, but task finish"));
            notifyDefaultFail();
        } else if (isNetReady) {
            doGetRegisterInfo();
        } else {
            ExternalLogUtil.logDebug(mLinkTag, "ML&DMMW",
                    "getRegisterInfo, get registerInfo failed, no network");
            LinkedHashMap<String, String> errMsg = DeviceConnectingHAManager.buildErrMsgMap("no network");
            // An extra key separates a no-network failure from the general "get_reginfo_fail".
            errMsg.put("isRealFailCode", "get_reginfo_fail_NO_NETWORK");
            DeviceConnectingHAManager.getInstance()
                    .reportGetRegInfoStage(1, "get_reginfo_fail", "1", errMsg);
            notifyDefaultFail();
        }
    }
}
