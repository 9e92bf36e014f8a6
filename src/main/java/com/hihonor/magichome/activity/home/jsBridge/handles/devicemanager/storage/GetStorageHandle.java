/*
 * Serves the H5 getStorage call, reading one string value stored for this handler's device node
 * under a caller-given key. handle parses param as JSON, takes its "key", asks
 * ThirdDeviceDataDaoImpl for the entry addressed by nodeId and key, and replies with {"value":
 * ...}. SetStorageHandle and RemoveStorageHandle use the same DAO type with the same nodeId and
 * key pair.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.storage;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.database.ThirdDeviceDataDaoImpl;
import com.hihonor.magichome.database.ThirdDeviceDataEntity;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 获取储存数据
 */
public class GetStorageHandle extends BridgeHandler {

    private static final String TAG = GetStorageHandle.class.getSimpleName();
    /**
     * Created in the constructor; each lookup passes this handler's nodeId together with the
     * caller's key.
     */
    public ThirdDeviceDataDaoImpl dataDao;
    public String nodeId;
    public String packageName;

    public GetStorageHandle(String nodeId, String packageName) {
        this.nodeId = nodeId;
        this.packageName = packageName;
        this.dataDao = new ThirdDeviceDataDaoImpl();
    }

    @Override
    public void handle(Context context, String param, CallBackFunction callback) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "getStorage", packageName));
        LogUtil.logInfo(TAG, "GetStorageHandle start");
        JSONObject requestJsonObject = JsonUtil.parseObject(param);

        // An unparseable param is rejected with invalid-argument before the database is touched; a
        // missing "key" is not checked here and reaches the DAO as null.
        if (requestJsonObject == null) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "getStorage", packageName, "requestJsonObject is null", "-101"));
            LogUtil.logInfo(TAG, "GetStorageHandle false : requestJsonObject is null");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, callback);
            return;
        }

        String key = requestJsonObject.getString("key");
        ThirdDeviceDataEntity deviceData = dataDao.getDeviceDataByKey(nodeId, key);
        JSONObject json = new JSONObject();
        // A missing entry and an entry with an empty value both come back as "", so the page
        // cannot tell them apart; a stored "abc" comes back as {"value":"abc"}.
        if (deviceData != null && !TextUtils.isEmpty(deviceData.getValue())) {
            json.put("value", deviceData.getValue());
        } else {
            json.put("value", "");
        }
        // respondWithError carries the SUCCESS code and the value object here, so it also serves
        // as the success path.
        respondWithError(JsErrorCode.SUCCESS, json, callback);
        ApiHAManager.reportJsApi(new ApiHAParam("3", "getStorage", packageName));
        LogUtil.logInfo(TAG, "GetStorageHandle end");
    }
}
