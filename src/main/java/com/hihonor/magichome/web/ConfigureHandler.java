/*
 * Answers the web page's "getConfig" bridge call. It reads the request's "key" array, rebuilds a
 * map of every known configuration value from the repositories and managers on each call, and
 * copies only the requested names into "data" next to a success status and message. Nothing is
 * cached between calls, so each response reflects current state.
 */
package com.hihonor.magichome.web;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.operation.repo.OperationRepository;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.scene.iotsdk.MagicHomeDorneRoManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SceneUtil;
import com.hihonor.magichome.utils.WBUtils;
import com.hihonor.magichome.webViewLib.BridgeHandler;
import com.hihonor.magichome.webViewLib.CallBackFunction;
import com.hihonor.magichome.webViewLib.handler.JsErrorCode;
import com.hihonor.operation.manager.OperationManager;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.util.HashMap;
import java.util.List;

/**
 * 应用配置查询handler
 *
 */
@ServiceImpl
public class ConfigureHandler extends BridgeHandler {
    private static final String TAG = ConfigureHandler.class.getSimpleName();

    /**
     * Every value is gathered even when only one is asked for. Map keys are the exact names the
     * page must send. For example, codes ["x-gps-support","foo"] give data {"x-gps-support": flag,
     * "foo": ""}.
     */
    private JSONObject buildResponse(Context context, String[] codes) {
        HashMap<String, Object> configMap = new HashMap<>();
        final String version = OperationRepository.getInstance().getAwarenessVersionNum();
        configMap.put("x-awareness-version-num", version);
        final String gpsSupport = OperationRepository.getInstance().getGpsSupportFlag();
        configMap.put("x-gps-support", gpsSupport);
        final String nfcSupport = OperationRepository.getInstance().getNfcSupportFlag();
        configMap.put("x-nfc-support", nfcSupport);
        final String baseServiceVersionNum = OperationManager.getSceneVersionTag();
        configMap.put("baseServiceVersionNum", baseServiceVersionNum);
        final String iotVersionNum = OperationRepository.getInstance().getIotVersionNum();
        configMap.put("x-iot-version-num", iotVersionNum);
        configMap.put("deviceInfo", WBUtils.buildDeviceInfoBase64(context));
        configMap.put("x-unique-device-id", WBUtils.getUdid());
        JSONArray array = new JSONArray();
        List<String> sceneCodeList = MagicHomeDorneRoManager.getInstance().getSupportSceneCodesForCloudSync();
        // A null scene-code list still yields an empty array, so the page never receives null for
        // this key.
        if (sceneCodeList != null) {
            array.addAll(sceneCodeList);
        }
        configMap.put("boutiqueSceneTypeList", array);
        configMap.put("filterSceneService", FilterSceneServiceHandle.getFilterSceneService());
        configMap.put("smartSwitch", RestAPIManager.getInstance().getSmartSwitch());
        JSONArray customSceneTypeList = new JSONArray();
        customSceneTypeList.addAll(SceneUtil.getCustomSceneTypes());
        configMap.put("customSceneTypeList", customSceneTypeList);
        JSONObject resultObject = new JSONObject();
        JSONObject data = new JSONObject();
        // codes must be non-null. A name missing from the map, or one mapped to null, is answered
        // with an empty string.
        for (String code : codes) {
            data.put(code, configMap.get(code) == null ? "" : configMap.get(code));
        }
        resultObject.put("data", data);
        resultObject.put("status", JsErrorCode.SUCCESS.getErrorCode());
        resultObject.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
        LogUtil.logDebug(TAG, resultObject.toJSONString());
        return resultObject;
    }

    @Override
    public String getApiName() {
        return "getConfig";
    }

    @Override
    public void handler(Context context, String data, CallBackFunction function) {
        // An empty request returns without invoking the callback, so the page gets no reply.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        JSONObject jsonObject = JSON.parseObject(data);
        // fastjson converts the "key" JSON array into the String[] of requested names.
        String[] keys = jsonObject.getObject("key", String[].class);
        JSONObject resultMap = buildResponse(context, keys);
        // The response is built and logged even when there is no callback to receive it.
        if (function != null) {
            function.onCallback(resultMap);
        }
    }
}
