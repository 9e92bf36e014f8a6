/*
 * Deletes one stored entry for a JS page: the "key" value from the JSON params is removed, through
 * ThirdDeviceDataDaoImpl, from the store named at construction. The DAO's boolean result decides
 * the reply: SUCCESS when delete returns true, invalid argument otherwise. Params that don't parse
 * also get invalid argument. Replies go through BridgeHandler's sendResponse with no data.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.database.ThirdDeviceDataDaoImpl;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.LogUtil;

/**删除指定key的存储数据
 *
 */
public class RemoveStorageHandle extends BridgeHandler {
    public static final String TAG = RemoveStorageHandle.class.getSimpleName();
    /**
     * Scopes every delete made by this instance; the store can't be chosen from JS.
     */
    public String storeName;
    public ThirdDeviceDataDaoImpl thirdDeviceDataDao;

    public RemoveStorageHandle(String storeName) {
        this.storeName = storeName;
        thirdDeviceDataDao = new ThirdDeviceDataDaoImpl();
    }

    @Override
    public void handle(Context context, String params, CallBackFunction function) {
        LogUtil.info(TAG, "RemoveStorageHandle start");
        JSONObject requestJsonObject = JsonUtil.parseObject(params);
        if (requestJsonObject == null) {
            LogUtil.info(TAG, "RemoveStorageHandle false : requestJsonObject is null");
            sendResponse(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, function);
            return;
        }

        // A missing key gives null, which is passed to delete as is, so the outcome is left to the
        // DAO.
        String snCardId = requestJsonObject.getString("key");
        boolean removeResult = thirdDeviceDataDao.delete(storeName, snCardId);
        LogUtil.errorFormat(TAG, true, "RemoveStorageHandle result is {}", String.valueOf(removeResult));
        // A false result is reported as invalid argument, so JS can't tell a key that wasn't there
        // from a delete that failed.
        if (removeResult) {
            sendResponse(JsErrorCode.SUCCESS, null, function);
        } else {
            sendResponse(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, function);
        }
        LogUtil.info(TAG, "RemoveStorageHandle end");
    }
}
