/*
 * Verifies a Matter device while it is being connected. doOperate reports the start of the verify
 * stages, packs the operator parameters into a JSON string with buildExtraInfo, and hands the
 * device info and that string to DeviceManager.verifyDeviceForMatter. The outcome arrives later in
 * the listener's onConnectResult. A failure reports stage 1 as failed with the reason and ends
 * with notifyDefaultFail. A success stores the nodeId against the device's sub product id, reports
 * stage 1 success and then stage 2, and returns the nodeId through notifySuccess. The callback
 * argument of doOperate is not used here; results go through the base class notify methods.
 */
package com.hihonor.magichome.deviceconnecting.operator;

import android.text.TextUtils;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.deviceconnecting.operator.base.AbsBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.operator.VerifyMatterDeviceOperatorParam;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.ExternalLogUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyMatterDeviceOperator
        extends AbsBaseOperator<VerifyMatterDeviceOperatorParam, String> {
    public VerifyMatterDeviceOperator(VerifyMatterDeviceOperatorParam operatorParam) {
        super(operatorParam);
    }

    @Override
    public void doOperate(OperatorCallback<String> callback) {
        ExternalLogUtil.logFatal(magicHomeTag, "ML&DMMW", "start VerifyMatterDevice");
        // Stage 0 and the start of stage 1 are reported before the request is sent, so a start is
        // on record before any outcome comes back.
        DeviceConnectingHAManager.getInstance().reportVerifyStage(0, "", "0", null);
        DeviceConnectingHAManager.getInstance().reportVerifyStage(1,
                "start_verify_device", "0", null);
        // The string is built once, before the call. If building the JSON throws, it holds only
        // the keys that were put before the error.
        String configInfo = buildExtraInfo();
        DeviceManager.getInstance().verifyDeviceForMatter(operatorParam.getDeviceInfo(), configInfo,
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
                        // On failure, buildErrMsgMap wraps the reason into the stage-1 report. The
                        // return stops the nodeId from being saved and success from being
                        // reported.
                        if (!verifyStatus) {
                            ExternalLogUtil.logDebug(mLinkTag, "ML&DMMW", "onVerify verifyDevice fail.");
                            DeviceConnectingHAManager.getInstance().reportVerifyStage(1,
                                    "verify_device_fail", "1",
                                    DeviceConnectingHAManager.buildErrMsgMap(failReason));
                            notifyDefaultFail();
                            return;
                        }
                        // 保存nodeId和所属本地设备的关系
                        HomeRepository.getInstance(HonorApplication.getInstance())
                                .saveNodeId2SubDevType(nodeId, operatorParam.getDeviceInfo().getSubProductId());
                        ExternalLogUtil.logFatal(mLinkTag, "ML&DMMW", "onVerify verifyDevice success.");
                        LogUtil.info(logTag, true, "mDeviceInfo.getSubProductId(): {}",
                                operatorParam.getDeviceInfo().getSubProductId());
                        // The success reports close stage 1 and open stage 2 before the nodeId is
                        // handed on as the operator's result.
                        DeviceConnectingHAManager.getInstance().reportVerifyStage(1,
                                "verify_device_suc", "0", null);
                        DeviceConnectingHAManager.getInstance().reportVerifyStage(2, "", "0", null);
                        notifySuccess(nodeId);
                    }

                    // Only the connect result finishes this operator; configuration results are
                    // ignored.
                    @Override
                    public void onConfigResult(boolean configStatus, String nodeId, String failReason) {
                        /* do nothing */
                    }
                });
    }

    /**
     * Puts the Matter parameters under fixed JSON keys: node id under codeInfo, setup code under
     * inputType, fabric id under wifiSsid (only when non-empty), and product id under wifiPwd.
     * Take a node id "n1", setup code "s1", an empty fabric id and a null product id: they give
     * {"codeInfo":"n1","inputType":"s1","wifiPwd":""}.
     */
    public final String buildExtraInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("codeInfo", operatorParam.getMatterNodeId());
            jsonObject.put("inputType", operatorParam.getMatterSetupCode());
            if (!TextUtils.isEmpty(operatorParam.getMatterFabricId())) {
                jsonObject.put("wifiSsid", operatorParam.getMatterFabricId());
            }
            String wifiPwd = operatorParam.getMatterProductId();
            // A null or empty product id becomes an empty string, so the wifiPwd key is still
            // written, unlike wifiSsid, which is left out.
            wifiPwd = TextUtils.isEmpty(wifiPwd) ? "" : wifiPwd;
            jsonObject.put("wifiPwd", wifiPwd);
            // The node id is masked in the log; the setup code is logged as given.
            LogUtil.info(logTag, true,
                    "buildExtraInfo, codeInfo is {}, inputType is {}",
                    SecurityUtil.maskContact(operatorParam.getMatterNodeId()),
                    operatorParam.getMatterSetupCode());

        } catch (JSONException e) {
            // A JSON error is only logged. The method still returns whatever the object holds at
            // that point.
            LogUtil.error(logTag, "buildExtraInfo exception");
        }
        return jsonObject.toString();
    }
}
