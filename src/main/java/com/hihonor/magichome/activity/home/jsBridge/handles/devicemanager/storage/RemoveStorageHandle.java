/*
 * Serves the H5 removeStorage call, deleting the value kept for this handler's device node under
 * the key named in the JSON parameter. handle parses param, passes nodeId and "key" to
 * ThirdDeviceDataDaoImpl.removeDeviceData, and maps the boolean result onto the callback. True
 * gives SUCCESS; false and unparseable input both give invalid-argument. A report tagged "1" opens
 * each call, and one tagged "2" or "3" closes it.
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
 * 移除储存数据
 */
public class RemoveStorageHandle extends BridgeHandler {

    private static final String TAG = RemoveStorageHandle.class.getSimpleName();
    /**
     * One DAO per handler, using the same nodeId and key addressing as the get and set handlers.
     */
    public ThirdDeviceDataDaoImpl dataDao;
    public String nodeId;
    public String packageName;

    public RemoveStorageHandle(String nodeId, String packageName) {
        this.nodeId = nodeId;
        this.packageName = packageName;
        this.dataDao = new ThirdDeviceDataDaoImpl();
    }

    @Override
    public void handle(Context context, String param, CallBackFunction callback) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "removeStorage", packageName));
        LogUtil.logInfo(TAG, "RemoveStorageHandle start");
        JSONObject requestJsonObject = JsonUtil.parseObject(param);

        // Returning here keeps a null object from reaching getString below.
        if (requestJsonObject == null) {
            LogUtil.logInfo(TAG, "RemoveStorageHandle false : requestJsonObject is null");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, callback);
            ApiHAManager.reportJsApi(new ApiHAParam("2", "removeStorage", packageName, "requestJsonObject is null", "-101"));
            return;
        }

        String key = requestJsonObject.getString("key");
        // The DAO's boolean is the only signal of the outcome; any false result is answered the
        // same way as a malformed request.
        boolean result = dataDao.removeDeviceData(nodeId, key);
        LogUtil.logInfoFormatted(TAG, true, "RemoveStorageHandle result is {}", String.valueOf(result));
        // Only a true result is reported with "3"; the false branch reports "2" with the same -101
        // code used for unparseable input.
        if (result) {
            ApiHAManager.reportJsApi(new ApiHAParam("3", "removeStorage", packageName));
            respondWithError(JsErrorCode.SUCCESS, null, callback);
        } else {
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, callback);
            ApiHAManager.reportJsApi(new ApiHAParam("2", "removeStorage", packageName, "HONORCONNECT_INVALID_ARGUMENT", "-101"));
        }
        LogUtil.logInfo(TAG, "RemoveStorageHandle end");
    }
}
