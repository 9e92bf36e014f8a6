/*
 * Answers a bridge request for configuration values. handle parses the JSON payload and reads the
 * string array under "key". buildConfigData then returns a JSONObject whose "data" holds one entry
 * per requested key, plus the status and message of JsErrorCode.SUCCESS. Every value is gathered
 * from the repositories and managers on each call, whatever keys were asked for, and only then
 * filtered by key.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.scene;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.operation.repo.OperationRepository;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.scene.iotsdk.MagicHomeDorneRoManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SceneUtil;
import com.hihonor.magichome.utils.WBUtils;
import com.hihonor.magichome.web.FilterSceneServiceHandle;
import com.hihonor.operation.manager.OperationManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigureHandler extends BridgeHandler {
    private static final String TAG = ConfigureHandler.class.getSimpleName();

    @Override
    public void handle(Context context, String data, CallBackFunction callBack) {
        // An empty payload returns without calling the callback, so the page gets no reply at all.
        if (TextUtils.isEmpty(data)) {
            return;
        }

        JSONObject jsonObject = JSON.parseObject(data);

        // Keys arrive as a JSON array of strings, e.g. {"key":["x-gps-support","deviceInfo"]}.
        String[] dataKey = jsonObject.getObject("key", String[].class);
        JSONObject result = buildConfigData(context, dataKey);
        // A null callback still runs buildConfigData; the built result is simply dropped.
        if (callBack != null) {
            callBack.call(result);
        }
    }

    public final JSONObject buildConfigData(Context context, String[] dataKey) {
        // Lookup table of every value this handler can expose; the requested keys are answered
        // from it below.
        Map<String, Object> dataMap = new HashMap<>();
        OperationRepository operationRepository = OperationRepository.getInstance();
        dataMap.put("x-awareness-version-num", operationRepository.getAwarenessVersionNum());
        dataMap.put("x-gps-support", operationRepository.getGpsSupportFlag());
        dataMap.put("x-nfc-support", operationRepository.getNfcSupportFlag());
        dataMap.put("baseServiceVersionNum", OperationManager.getSceneVersionTag());
        dataMap.put("x-iot-version-num", operationRepository.getIotVersionNum());
        dataMap.put("deviceInfo", WBUtils.buildDeviceInfoBase64(context));
        dataMap.put("x-unique-device-id", WBUtils.getUdid());

        JSONArray boutiqueSceneTypeList = new JSONArray();
        // A null list from the manager leaves an empty array rather than a null value under this
        // key.
        List<String> supportSceneCodesForCloudSync = MagicHomeDorneRoManager.getInstance().getSupportSceneCodesForCloudSync();
        if (supportSceneCodesForCloudSync != null) {
            boutiqueSceneTypeList.addAll(supportSceneCodesForCloudSync);
        }
        dataMap.put("boutiqueSceneTypeList", boutiqueSceneTypeList);

        dataMap.put("filterSceneService", FilterSceneServiceHandle.getFilterSceneService());
        dataMap.put("smartSwitch", RestAPIManager.getInstance().getSmartSwitch());

        JSONArray customSceneTypeList = new JSONArray();
        customSceneTypeList.addAll(SceneUtil.getCustomSceneTypes());
        dataMap.put("customSceneTypeList", customSceneTypeList);

        JSONObject result = new JSONObject();
        JSONObject resultData = new JSONObject();
        // Unknown keys and keys whose value is null both map to an empty string, e.g.
        // ["x-gps-support","foo"] gives {"x-gps-support": flag, "foo": ""}; a key listed twice is
        // written once.
        for (String key : dataKey) {
            resultData.put(key, dataMap.get(key) == null ? "" : dataMap.get(key));
        }

        result.put("data", resultData);
        result.put("status", JsErrorCode.SUCCESS.getErrorCode());
        result.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
        LogUtil.logDebug(TAG, result.toJSONString());
        return result;
    }
}
