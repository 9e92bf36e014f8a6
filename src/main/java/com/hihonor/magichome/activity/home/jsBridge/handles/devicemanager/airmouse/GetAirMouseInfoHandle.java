/*
 * Answers the getAirMouseInfo bridge call from a pool thread. queryAirMouseInfo reads whether the
 * device is CoAP-online, asks getNetInfo for the network negotiation result, and serialises both
 * into one JSON string. That same string is broadcast on the event bus as a GetAirMouseInfoEvent
 * and returned to the page under the data key. getNetInfo sends a queryConnInfo action carrying
 * the phone's Wi-Fi IP and reads back the negotiateReturn property, turning every failure into
 * null rather than an error.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.airmouse;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.devicemanager.Action;
import com.hihonor.devicemanager.ActionData;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.devicemanager.bean.AirMouseInfo;
import com.hihonor.magichome.devicemanager.bean.AirMouseNetInfo;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.rn.event.GetAirMouseInfoEvent;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.WifiUtils;

import java.util.ArrayList;
import java.util.List;

public class GetAirMouseInfoHandle extends BridgeHandler {
    private static final String TAG = "GetAirMouseInfoHandle";

    public final String deviceId;

    public GetAirMouseInfoHandle(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void handle(Context context, String s, CallBackFunction function) {
        // The device query and the reply both run on a pool thread, so handle returns before the
        // page gets its answer.
        ThreadPoolManager.getInstance().execute(() -> queryAirMouseInfo(function));
    }

    /**
     * 查询空鼠信息
     */
    public final void queryAirMouseInfo(CallBackFunction function) {
        LogUtil.logInfo(TAG, "start GetAirMouseInfoHandle");
        begin("getAirMouseInfo", "");
        AirMouseInfo airMouseInfo = new AirMouseInfo();
        // Online state is read separately from getNetInfo, so an online device can still come back
        // with a null net info when the query fails.
        boolean isOnline = DeviceProfileManager.getInstance(HonorApplicationUtil.getContext()).isCoapOnline(deviceId);
        LogUtil.logInfoFormatted(TAG, true, "coapOnline is {}", String.valueOf(isOnline));
        airMouseInfo.setCoapOnline(isOnline);
        AirMouseNetInfo netInfo = getNetInfo(deviceId);
        airMouseInfo.setAirMouseNetInfo(netInfo);

        String dataStr = GsonUtil.toJson5(airMouseInfo);
        LogUtil.logDebugFormatted(TAG, true, "dataStr is {}", dataStr);

        // Observers get exactly the JSON text the page receives, so both see identical content.
        SimpleEventBus.notifyObservers(new GetAirMouseInfoEvent(dataStr));

        JSONObject result = new JSONObject();
        result.put("data", dataStr);
        end();
        // SUCCESS is sent even when the net info is null; the page must inspect the data payload,
        // not the error code, to tell whether negotiation produced anything.
        respondWithError(JsErrorCode.SUCCESS, result, function);
        LogUtil.logInfo(TAG, "end GetAirMouseInfoHandle");
    }

    // 获取网络协商结果
    public final AirMouseNetInfo getNetInfo(String deviceId) {
        Action readAction = new Action();
        readAction.setActionId("queryConnInfo");
        List<ActionData> data = new ArrayList<>();
        String phoneIp = WifiUtils.getIpAddress(HonorApplicationUtil.getContext());
        JSONObject phoneIpObj = new JSONObject();
        // The phone IP travels inside a JSON string rather than as a bare value, sent as the
        // negotiateInput property at index 1.
        phoneIpObj.put("key_southneg_phone_ip", phoneIp);
        ActionData phoneIpActionData = new ActionData();
        phoneIpActionData.setPropertyId("negotiateInput");
        phoneIpActionData.setValue(phoneIpObj.toString());
        phoneIpActionData.setIndex(1);
        data.add(phoneIpActionData);
        readAction.setInData(data);
        try {
            Action actionResult = DeviceProfileManager.getInstance(HonorApplicationUtil.getContext())
                    .controlDeviceWithResult(deviceId, "airMouse", readAction);
            if (actionResult == null) {
                LogUtil.logInfo(TAG, "getNetInfo, actionResult is null");
                return null;
            }
            LogUtil.logInfoFormatted(TAG, true, "getNetInfo, errCode is {}", String.valueOf(actionResult.getErrcode()));
            List<ActionData> dataList = actionResult.getOutData();
            if (ListUtil.isEmpty(dataList)) {
                return null;
            }
            // Only the first entry whose property id is negotiateReturn is used; a null value
            // there ends the search with null instead of trying later entries, and with no
            // matching entry the loop falls through to the final null.
            for (ActionData actionData : dataList) {
                if (TextUtils.equals(actionData.getPropertyId(), "negotiateReturn")) {
                    Object obj = actionData.getValue();
                    if (obj == null) {
                        LogUtil.logInfo(TAG, "getNetInfo, actionResult fail");
                        return null;
                    } else {
                        LogUtil.logInfo(TAG, "getNetInfo, actionResult suc");
                        // A non-string value becomes null text but still yields an AirMouseNetInfo
                        // carrying the phone IP, so callers may see an IP with no negotiation
                        // data.
                        String netInfoStr = obj instanceof String ? (String) obj : null;
                        LogUtil.logDebugFormatted(TAG, true, "getNetInfo, phoneIp is {}, negotiateReturnStr is {}", phoneIp, netInfoStr);
                        return new AirMouseNetInfo(phoneIp, netInfoStr);
                    }
                }
            }
        } catch (DeviceException e) {
            LogUtil.logErrorWithThrowable(TAG, "getNetInfo error : ", e);
        }

        return null;
    }
}
