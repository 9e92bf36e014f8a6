/*
 * Handles isSupportAirMouse: it parses the request into a bean, passes its availability flag to
 * the air-mouse manager, and replies with the answer under the isSupportAirMouse key. Each answer
 * is also stored in a static map keyed by the device key, which checkAirMouseSupport reads so
 * other code can ask without a bridge call.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.airmouse;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.bean.isSupportAirMouseBean;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.airmouse.AirMouseManager;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

import java.util.HashMap;
import java.util.Map;

public class isSupportAirMouseHandle extends BridgeHandler {
    private static final String TAG = "isSupportAirMouseHandle";
    public String deviceKey;
    public String deviceId;
    /**
     * Shared across all instances; entries are added only from handle's callback and none are
     * removed here, so a later answer for the same key overwrites the earlier one.
     */
    public static Map<String, Boolean> supportCache = new HashMap<>();

    public isSupportAirMouseHandle(String deviceId, String deviceKey) {
        this.deviceId = deviceId;
        this.deviceKey = deviceKey;
    }

    /**
     * Returns false both for a key never answered and for one cached as false, so callers cannot
     * tell the two apart; only the log line distinguishes them.
     */
    public static boolean checkAirMouseSupport(String deviceKey) {
        if (!supportCache.containsKey(deviceKey)) {
            LogUtil.logInfoFormatted(TAG, true, "isSupportAirMouse, {} is not containKey",
                    SecurityUtil.maskContact(deviceKey));
            return false;
        }
        // Boolean.TRUE.equals turns a null value stored under the key into false instead of
        // throwing on unboxing.
        boolean result = Boolean.TRUE.equals(supportCache.get(deviceKey));
        LogUtil.logInfoFormatted(TAG, true, "isSupportAirMouse, {} support is {}",
                SecurityUtil.maskContact(deviceKey), String.valueOf(result));
        return result;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        LogUtil.logInfoFormatted(TAG, true, "isSupportAirMouseHandle start, data is {}", data);
        begin("isSupportAirMouse", deviceId);
        isSupportAirMouseBean isSupportAirMouseBean = GsonUtil.fromJson5(data, isSupportAirMouseBean.class);
        if (isSupportAirMouseBean == null) {
            LogUtil.logError(TAG, "isSupportAirMouseBean is null ");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, function);
            reportResult("isSupportAirMouseBean is null", null);
            return;
        }
        AirMouseManager.getInstance().isSupportAirMouse(context, isSupportAirMouseBean.isAvailable(), (success, errMsg) -> {
            LogUtil.logInfo(TAG, "isSupportAirMouse : " + success);

            supportCache.put(deviceKey, success);

            JSONObject result = new JSONObject();
            result.put("isSupportAirMouse", success);
            respondWithError(JsErrorCode.SUCCESS, result, function);
            end();
        });
    }
}
