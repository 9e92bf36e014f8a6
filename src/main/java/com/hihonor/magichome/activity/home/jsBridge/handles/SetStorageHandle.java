/*
 * Stores a key/value pair sent by the web page under this handle's device address and reports the
 * outcome through the bridge callback. The input is parsed as JSON. Its "key" and "value" strings
 * go to the data-access object, and that object's boolean result picks the reply code.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.database.ThirdDeviceDataDaoImpl;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.LogUtil;

public class SetStorageHandle extends BridgeHandler {

    public static final String TAG = SetStorageHandle.class.getSimpleName();

    /**
     * Created once in the constructor and reused by every call to handle.
     */
    public ThirdDeviceDataDaoImpl dataDao;

    public String deviceMac;

    public SetStorageHandle(String mac) {
        this.deviceMac = mac;
        this.dataDao = new ThirdDeviceDataDaoImpl();
    }


    @Override
    public void handle(Context context, String param, CallBackFunction function) {
        LogUtil.info(TAG,"SetStorageHandle start");
        // A null result from parsing ends the call with an invalid-argument reply and no save.
        JSONObject requestJSON = JsonUtil.parseObject(param);
        if(requestJSON == null){
            LogUtil.info(TAG, "SetStorageHandle false : requestJsonObject is null");
            sendResult(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, function);
            return;
        }
        // For {"key":"k","value":"v"} this saves ("k","v") under deviceMac. A missing field reads
        // as null and is passed on unchanged.
        String key = requestJSON.getString("key");
        String value = requestJSON.getString("value");
        boolean result = dataDao.saveStorage(deviceMac, key, value);
        LogUtil.logFormat(TAG,true,new String[]{"SetStorageHandle result is {}",String.valueOf(result)});
        if (result) {
            sendResult(JsErrorCode.SUCCESS, null, function);
        } else {
            // A failed save reuses the invalid-argument code, so the page gets the same reply as
            // for unparsable input.
            sendResult(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, function);
        }
        LogUtil.info(TAG,"SetStorageHandle end");
    }


}
