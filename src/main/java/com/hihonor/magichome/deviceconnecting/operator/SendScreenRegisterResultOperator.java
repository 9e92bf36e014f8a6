/*
 * Tells the screen device whether registration succeeded and records the outcome as fusion-desktop
 * stage events. doOperate reads the screen id, the registration flag and the retryable flag from
 * the parameter object, reports a start stage and rejects an empty screen id with a default
 * failure. Otherwise it moves the send onto the thread pool, where sendRegisterResultToScreen
 * hands the values to FusionDesktopBusinessManager. That manager calls jumpResultPageOnScreen back
 * with an Integer, and the method reports it as the result stage.
 */
package com.hihonor.magichome.deviceconnecting.operator;

import android.text.TextUtils;

import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.deviceconnecting.manager.FusionDesktopBusinessManager;
import com.hihonor.magichome.deviceconnecting.operator.base.AbsBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.operator.SenScreenRegisterResultOperatorParam;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.util.LinkedHashMap;

/**
 * 上报注册结果
 */
public class SendScreenRegisterResultOperator extends AbsBaseOperator<SenScreenRegisterResultOperatorParam,
        Void> {

    /**
     * 构造方法
     *
     * @param operatorParam  操作参数
     */
    public SendScreenRegisterResultOperator(SenScreenRegisterResultOperatorParam operatorParam) {
        super(operatorParam);
    }

    @Override
    public void doOperate(OperatorCallback<Void> operatorCallback) {
        LogUtil.logInfo(logTag, "start SendScreenRegisterResultOperator");
        // All three values are read here, on the calling thread, so the pool task captures fixed
        // copies and never reads the parameter object later.
        String nodeId = operatorParam.getScreenId();
        final boolean regStatus = operatorParam.isRegisterSuccess();
        // The parameter's retryable flag is what is passed on as the fusion-desktop support flag.
        boolean supportFusionDesktop = operatorParam.isRetryable();
        LogUtil.logInfoFormatted(logTag, true, "nodeId is {}, regStatus is {}, supportFusionDesktop is {}",
                SecurityUtil.maskLeadingSixtyPercent(nodeId), String.valueOf(regStatus),
                String.valueOf(supportFusionDesktop));

        // The start stage is reported before validation, so an empty screen id still leaves a
        // start record followed by no result record.
        DeviceConnectingHAManager.getInstance().reportRegisterFusionDesktopStage(1,
                "send_register_result_to_screen_start", "0", null);
        // TextUtils.isEmpty treats both null and "" as missing, and either ends the operation
        // here.
        if (TextUtils.isEmpty(nodeId)) {
            notifyDefaultFail();
            LogUtil.logError(logTag, "nodeId is null");
            return;
        }

        // The send runs on a pool thread, so doOperate returns before the screen is contacted.
        ThreadPoolManager.getInstance().execute(() -> sendRegisterResultToScreen(nodeId, regStatus, supportFusionDesktop));
    }

    /**
     * The manager calls this back with the result code, and it is written into the errMsg entry;
     * for example 0 gives "result = 0", and a null Integer gives "result = null" through
     * String.valueOf(Object).
     */
    public final void jumpResultPageOnScreen(Integer result) {
        LogUtil.logInfoFormatted(logTag, true, "jumpResultPageOnScreen, result is {}", String.valueOf(result));
        LinkedHashMap<String, String> errMsgMap = new LinkedHashMap<>();
        errMsgMap.put("errMsg", LogUtil.formatMessage("result = {}", String.valueOf(result)));
        DeviceConnectingHAManager.getInstance().reportRegisterFusionDesktopStage(1,
                "send_register_result_to_screen_result", "0", errMsgMap);
    }

    public final void sendRegisterResultToScreen(String nodeId, boolean regStatus, boolean supportFusionDesktop) {
        // The method reference passes jumpResultPageOnScreen as the callback, so the result stage
        // is reported on whatever thread the manager uses for the callback.
        FusionDesktopBusinessManager.getInstance(HonorApplicationUtil.getContext())
                .jumpResultPageOnScreen(nodeId, regStatus, supportFusionDesktop, this::jumpResultPageOnScreen);
    }
}
