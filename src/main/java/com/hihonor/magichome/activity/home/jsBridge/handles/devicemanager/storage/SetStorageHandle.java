/*
 * Serves the H5 setStorage call, saving a string value for this handler's device node under a
 * caller-given key. handle parses param, reads "key" and "value", and passes both with nodeId to
 * ThirdDeviceDataDaoImpl.saveDeviceValue. It answers SUCCESS or invalid-argument from the DAO's
 * boolean result. The value saved here is what GetStorageHandle later returns for the same nodeId
 * and key.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.storage;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.database.ThirdDeviceDataDaoImpl;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 保存数据
 */
public class SetStorageHandle extends BridgeHandler {

    private static final String TAG = SetStorageHandle.class.getSimpleName();
    /**
     * Constructed with the handler, so no other setup is needed before handle runs.
     */
    public ThirdDeviceDataDaoImpl dataDao;
    public String nodeId;
    public String packageName;

    public SetStorageHandle(String nodeId, String packageName) {
        this.nodeId = nodeId;
        this.packageName = packageName;
        this.dataDao = new ThirdDeviceDataDaoImpl();
    }

    @Override
    public void handle(Context context, String param, CallBackFunction callback) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "setStorage", packageName));
        LogUtil.logInfo(TAG, "SetStorageHandle start");
        JSONObject requestJsonObject = JsonUtil.parseObject(param);

        // A param that does not parse to a JSON object ends the call before any write is
        // attempted.
        if (requestJsonObject == null) {
            LogUtil.logInfo(TAG, "SetStorageHandle false : requestJsonObject is null");
            ApiHAManager.reportJsApi(new ApiHAParam("2", "setStorage", packageName, "requestJsonObject is null", "-101"));
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, callback);
            return;
        }

        String key = requestJsonObject.getString("key");
        // fastjson's getString returns null for an absent field and the string form of a
        // non-string one, so {"key":"k","value":5} saves "5" under "k".
        String value = requestJsonObject.getString("value");
        boolean isSuccess = dataDao.saveDeviceValue(nodeId, key, value);
        LogUtil.logInfoFormatted(TAG, true, "SetStorageHandle result is {}", String.valueOf(isSuccess));
        // A failed save reaches the page as invalid-argument, the same code used for unparseable
        // input, so the caller sees the two cases alike.
        if (isSuccess) {
            respondWithError(JsErrorCode.SUCCESS, null, callback);
            ApiHAManager.reportJsApi(new ApiHAParam("3", "setStorage", packageName));
        } else {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "setStorage", packageName, "HONORCONNECT_INVALID_ARGUMENT", "-101"));
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, callback);
        }
        LogUtil.logInfo(TAG, "SetStorageHandle end");
    }
}
