/*
 * Sends Wi-Fi network configuration to a device node and finishes the operator from the result.
 * buildNetCfgJson wraps the ssid, password and reconfigure flag in a netCfg object. doOperate
 * reports the register stages, picks a delay from the device's first connect address, and
 * schedules sendNetCfgInfo through UiUtil.runDelayed. onSendNetCfgResult then reports the outcome
 * and notifies success or failure.
 */
package com.hihonor.magichome.deviceconnecting.operator;

import android.text.TextUtils;

import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.deviceconnecting.operator.base.AbsBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.operator.SendNetCfgOperatorParam;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.ExternalLogUtil;
import com.hihonor.magichome.utils.HAdmLink;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.UiUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送配网信息算子
 */
public class SendNetCfgOperator extends AbsBaseOperator<SendNetCfgOperatorParam, Void> {
    public SendNetCfgOperator(SendNetCfgOperatorParam operatorParam) {
        super(operatorParam);
    }

    /**
     * Returns null when the ssid is empty, and that null is still sent. Otherwise it returns an
     * object whose netCfg entry holds ssid, pwd and reconfigure. On a JSONException the outer
     * object is returned anyway, and it is empty if an inner put failed.
     */
    private String buildNetCfgJson() {
        if (TextUtils.isEmpty(operatorParam.getSsid())) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        JSONObject netCfgJson = new JSONObject();
        try {
            netCfgJson.put("ssid", operatorParam.getSsid());
            netCfgJson.put("pwd", operatorParam.getPassword());
            netCfgJson.put("reconfigure", operatorParam.getReconfigure());
            jsonObject.put("netCfg", netCfgJson);
        } catch (JSONException e) {
            LogUtil.warn(logTag, "genNetCfg, generate register info for JSONException");
        }
        return jsonObject.toString();
    }

    /**
     * On success it reports both the send-success and register-success stages before notifying. On
     * failure the errMsg from the device manager goes into the error map of the report.
     */
    private void onSendNetCfgResult(boolean result, String errMsg) {
        ExternalLogUtil.logInfo(dmMiddlewareTag, "ML&DMMW", true, "OnSendNetCfgInfo, result: {}", String.valueOf(result));
        if (result) {
            HAdmLink.reportDmApiSuccSimple(operatorParam.getNodeId(), "sendNetCfgInfo");
            DeviceConnectingHAManager.getInstance().reportRegisterStage(1, "send_net_cfg_suc", "0", null);
            DeviceConnectingHAManager.getInstance().reportRegisterStage(1, "register_suc", "0", null);
            notifyDefaultSuccess();
        } else {
            HAdmLink.reportDmFailSimple(operatorParam == null ? "" : operatorParam.getNodeId(), "sendNetCfgInfo", "", "");
            DeviceConnectingHAManager.getInstance().reportRegisterStage(1, "send_net_cfg_fail", "1", DeviceConnectingHAManager.buildErrMsgMap(errMsg));
            notifyDefaultFail();
        }
    }

    @Override
    public void doOperate(OperatorCallback<Void> operatorCallback) {
        ExternalLogUtil.logDebug(magicHomeTag, "ML&DMMW", "start sendNetCfg");
        String netCfg = buildNetCfgJson();
        LogUtil.debugFormat(logTag, true, "netCfg is {}", SecurityUtil.maskLeadingSixtyPercent(netCfg));
        ExternalLogUtil.logInfo(magicHomeTag, "ML&DMMW", true, "sendNetCfg, nodeId: {}, netCfg: {}", SecurityUtil.maskContact(operatorParam.getNodeId()), SecurityUtil.maskLeadingSixtyPercent(netCfg));
        //发送配网信息上报
        DeviceConnectingHAManager.getInstance().reportRegisterStage(0, "", "0", null);
        DeviceConnectingHAManager.getInstance().reportRegisterStage(1, "send_net_cfg", "0", null);
        // Only the first connect address decides the delay; an empty list or a null first entry
        // leaves delayTime 0 and isDelay false.
        List<ConnectAddr> connectAddrList = operatorParam.getDeviceInfo().getConnectAddrs();
        int delayTime = 0;
        boolean isDelay = false;
        if (!ArrayUtils.isEmptyCollection(connectAddrList) && connectAddrList.get(0) != null) {
            ConnectType connectType = connectAddrList.get(0).getConnectType();
            // BLE代理设备延时发送
            if (connectType == ConnectType.MAGICLINK_BLE_PROXY) {
                // Example: a MAGICLINK_BLE_PROXY first address gives delayTime 3000 and isDelay
                // true, and any other type gives 0 and false.
                delayTime = 3000;
            }
            if (connectType == ConnectType.MAGICLINK_BLE_PROXY) {
                isDelay = true;
            }
        }

        // netCfg is built before scheduling, so the delayed task sends the value captured now; the
        // callback's boolean and message go straight to onSendNetCfgResult.
        UiUtil.runDelayed(() -> {
            DeviceManager.getInstance().sendNetCfgInfo(operatorParam.getNodeId(), netCfg, (getARequestPinListener, errMsg) -> onSendNetCfgResult(getARequestPinListener, errMsg));
        }, delayTime, isDelay);

    }
}
