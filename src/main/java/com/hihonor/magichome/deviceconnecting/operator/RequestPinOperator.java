/*
 * Asks the device manager to request a PIN for the device in the parameters and turns the
 * asynchronous result into operator success or failure. A result of 1 counts as success. Any other
 * result is reported and retried by calling requestPin3 again, while the task is enabled and fewer
 * than 20 retries have been made. Analytics stages are reported at the start, on success and on
 * final failure.
 */
package com.hihonor.magichome.deviceconnecting.operator;

import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.deviceconnecting.operator.base.AbsBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.operator.base.BaseOperatorParam;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.ExternalLogUtil;
import com.hihonor.magichome.utils.HAdmLink;

public class RequestPinOperator extends AbsBaseOperator<BaseOperatorParam, Void> {
    /**
     * Counts retries across recursive requestPin3 calls; the shown code only ever increases it, so
     * the limit covers the operator's whole life.
     */
    public int requestPinRetryNum = 0;

    public RequestPinOperator(BaseOperatorParam operatorParam) {
        super(operatorParam);
    }

    @Override
    public void doOperate(OperatorCallback<Void> operatorCallback) {
        requestPin3();
    }

    public final void requestPin3() {
        ExternalLogUtil.logDebug(magicHomeTag, "ML&DMMW", "start requestPin");
        DeviceConnectingHAManager.getInstance().reportConnectStage(1, "start_request_pin", "0", null);
        DeviceManager.getInstance().requestPin(operatorParam.getDeviceInfo(), getARequestPinListener -> {
            ExternalLogUtil.logInfo(mLinkTag, "ML&DMMW", true, "getARequestPinListener, result: {}", String.valueOf(getARequestPinListener));
            if (getARequestPinListener == 1) {
                HAdmLink.reportDmApiSuccSimple(operatorParam != null && operatorParam.getDeviceInfo() != null ? operatorParam.getDeviceInfo().getProductId() : "", "requestPin");
                ExternalLogUtil.logDebug(mLinkTag, "ML&DMMW", "requestPin success");
                DeviceConnectingHAManager.getInstance().reportConnectStage(1, "request_pin_suc", "0", null);

                // Stage 2 is reported only when the parameter explicitly asks for it; a null flag
                // counts as false.
                if (operatorParam.getNeedStageSucHA() != null && operatorParam.getNeedStageSucHA()) {
                    DeviceConnectingHAManager.getInstance().reportConnectStage(2, "", "0", null);
                }

                notifyDefaultSuccess();
            } else {
                HAdmLink.reportDmFailSimple(operatorParam != null && operatorParam.getDeviceInfo() != null ?
                        operatorParam.getDeviceInfo().getProductId() : "", "requestPin", "" + getARequestPinListener, "");
                // Starting from 0, retries happen at counts 0 through 19, so at most 21 requests
                // are sent before the failure report and the default failure.
                if (checkTaskEnable() && requestPinRetryNum < 20) {
                    ExternalLogUtil.logError(mLinkTag, "ML&DMMW", true, "mRequestPinRetryNum less {}, requestPin again", String.valueOf(20));
                    requestPinRetryNum++;
                    requestPin3();
                    return;
                }
                ExternalLogUtil.logWarn(mLinkTag, "ML&DMMW", "requestPin fail");
                DeviceConnectingHAManager.getInstance().reportConnectStage(1, "request_pin_fail", "1", DeviceConnectingHAManager.buildErrMsgMap("errCode is " + getARequestPinListener));
                notifyDefaultFail();
            }
        });
    }
}
