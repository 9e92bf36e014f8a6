/*
 * Reads one stored value for the page by key, scoped to the owner id given at construction,
 * through the third-party device data store.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.database.ThirdDeviceDataDaoImpl;
import com.hihonor.magichome.database.ThirdDeviceDataEntity;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 获取缓存信息
 */
public class GetStorageHandle extends BridgeHandler {
    public static final String TAG = GetStorageHandle.class.getSimpleName();
    public ThirdDeviceDataDaoImpl dataDao;

    public String ownerId;

    public GetStorageHandle(String ownerId) {
        this.ownerId = ownerId;
        // The data access object is created once per handler and reused for each request.
        this.dataDao = new ThirdDeviceDataDaoImpl();
    }

    @Override
    public void handle(Context context, String requestData, CallBackFunction callBackFunction) {
        LogUtil.info(TAG, "GetStorageHandle start");
        JSONObject obj = JsonUtil.parseObject(requestData);
        // Request data that does not parse is answered with the invalid-argument code and no
        // result object.
        if (obj == null) {
            LogUtil.info(TAG, "GetStorageHandle false : requestJsonObject is null");
            sendResult(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, callBackFunction);
            return;
        }
        String key = obj.getString("key");

        ThirdDeviceDataEntity data = dataDao.query(ownerId, key);
        JSONObject resultObj = new JSONObject();
        // A missing row and an empty stored value both come back as an empty string under value,
        // still with success, so the page cannot tell them apart.
        if (data == null || TextUtils.isEmpty(data.getValue())) {
            resultObj.put("value", "");
        } else {
            resultObj.put("value", data.getValue());
        }
        sendResult(JsErrorCode.SUCCESS, resultObj, callBackFunction);
        LogUtil.info(TAG, "GetStorageHandle end");
    }
}
