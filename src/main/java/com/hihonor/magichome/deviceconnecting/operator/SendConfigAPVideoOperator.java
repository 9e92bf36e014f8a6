/*
 * Sends access-point configuration for a video device through the device manager and maps the
 * result onto the operator callback. buildNetCfgJson packs three parameter values into a JSON
 * string. doOperate reports the register stages, calls configApVideo with the AP SSID and that
 * string, and forwards success or failure. It calls operatorCallback directly rather than the
 * notify helpers.
 */
package com.hihonor.magichome.deviceconnecting.operator;

import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.clouddevicemanager.service.OperationCallback;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.deviceconnecting.operator.base.AbsBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.operator.ConfigAPVideoOperatorParam;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.ExternalLogUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送配网信息算子
 */
public class SendConfigAPVideoOperator extends AbsBaseOperator<ConfigAPVideoOperatorParam, Void> {
    public SendConfigAPVideoOperator(ConfigAPVideoOperatorParam operatorParam) {
        super(operatorParam);
    }

    /**
     * Returns null when the AP password is empty, and configApVideo then receives null. Otherwise
     * the password goes under protocolShelfType, the video device id under ssid and the product id
     * under productId. A JSONException keeps the keys already put and still returns the string.
     */
    private String buildNetCfgJson() {
        if (TextUtils.isEmpty(operatorParam.getApPassword())) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("protocolShelfType", operatorParam.getApPassword());
            jsonObject.put("ssid", operatorParam.getVideoDeviceId());
            jsonObject.put("productId", operatorParam.getProductId());
        } catch (JSONException e) {
            LogUtil.warn(logTag, "genNetCfg, generate register info for JSONException");
        }
        return jsonObject.toString();
    }

    @Override
    public void doOperate(OperatorCallback<Void> operatorCallback) {
        ExternalLogUtil.logDebug(magicHomeTag, "ML&DMMW", "start sendNetCfg");
        String netCfg = buildNetCfgJson();
        ExternalLogUtil.logInfo(magicHomeTag, "ML&DMMW", true, "sendNetCfg netCfg: {}", SecurityUtil.maskLeadingSixtyPercent(netCfg));
        ExternalLogUtil.logVerbose(magicHomeTag, "ML&DMMW", true, "sendNetCfg netCfg: {}", netCfg);
        // Stage 0 is reported with an empty key before the stage-1 send event.
        DeviceConnectingHAManager.getInstance().reportRegisterStage(0, "", "0", null);
        DeviceConnectingHAManager.getInstance().reportRegisterStage(1, "send_net_cfg", "0", null);
        try {
            DeviceManager.getInstance().configApVideo(operatorParam.getApSsid(), netCfg, new OperationCallback.Stub() {

                @Override
                public void onSuccess() {
                    ExternalLogUtil.logDebug(magicHomeTag, "ML&DMMW", "configApVideo onSuccess");
                    DeviceConnectingHAManager.getInstance().reportRegisterStage(1, "send_net_cfg_suc", "0", null);
                    // The callback may be null, so every path checks it before use.
                    if (operatorCallback != null) {
                        operatorCallback.onSuccess(null);
                    }
                }

                // Intermediate responses and progress are ignored; only onSuccess and onFailure
                // finish the operator.
                @Override
                public void onSuccessResponse(String successMsg) throws RemoteException {
                }

                @Override
                public void onProcess(int progress) {
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    // The failure report combines code and message, but the operator callback
                    // receives an empty code and an empty message.
                    DeviceConnectingHAManager.getInstance().reportRegisterStage(1, "send_net_cfg_fail", "0", DeviceConnectingHAManager.buildErrMsgMap(LogUtil.format("errCode is {}, errMsg is {}", errorCode, errorMsg)));
                    if (operatorCallback != null) {
                        operatorCallback.onFail("", "");
                    }
                    ExternalLogUtil.logInfo(magicHomeTag, "ML&DMMW", true, "sendNetCfg s1: {}", errorMsg);
                }
            });
        } catch (RuntimeException e) {
            // A runtime exception thrown by the call itself fails the operator in the same way as
            // a callback failure.
            ExternalLogUtil.logDebug(magicHomeTag, "ML&DMMW", "configApVideo RemoteException");
            if (operatorCallback != null) {
                operatorCallback.onFail("", "");
            }
        }
    }
}
