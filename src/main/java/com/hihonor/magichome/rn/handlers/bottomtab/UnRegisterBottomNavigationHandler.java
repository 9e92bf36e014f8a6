/*
 * Bridge handler that clears the refresh-and-to-top callback of the bottom tab named by
 * "tabIndex", storing null where the register handler stored its callback. Validation and reply
 * order match that handler: an empty payload or tabIndex gives HONORCONNECT_INVALID_ARGUMENT,
 * otherwise SUCCESS is sent before the tab is changed.
 */
package com.hihonor.magichome.rn.handlers.bottomtab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.bottomtab.BottomTabManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NumberUtils;

public class UnRegisterBottomNavigationHandler extends BridgeHandler {

    private static final String TAG = "UnRegisterBottomNavigationHandler";

    @SuppressLint({})
    @Override
    public void handle(Context context, String handlerData, CallBackFunction callBackFunction) {
        LogUtil.logInfo(TAG, "handlerData:" + handlerData);
        if (TextUtils.isEmpty(handlerData)) {
            JSONObject dataObj = new JSONObject();
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, dataObj, callBackFunction);
            return;
        }
        JSONObject callJsonBody = JSON.parseObject(handlerData);
        String tabIndex = callJsonBody.getString("tabIndex");
        LogUtil.logInfo(TAG, "handlerData tabIndex:" + tabIndex);
        if (TextUtils.isEmpty(tabIndex)) {
            LogUtil.logInfo(TAG, "data is empty");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), callBackFunction);
            return;
        }
        JSONObject dataObj = new JSONObject();
        // The success reply goes out for any non-empty tabIndex, even one that clears nothing
        // below.
        respondWithError(JsErrorCode.SUCCESS, dataObj, callBackFunction);
        LogUtil.logInfo(TAG, "sendSuccess");
        int tabIndexNumber = NumberUtils.parseInteger(tabIndex, 0);
        // Passing null removes the callback for tab 1 or tab 2. Other indexes, such as "0" or "5",
        // leave every tab as it was.
        if (tabIndexNumber == 1) {
            BottomTabManager.getInstance().setRefreshCallback(1, null);
        } else if (tabIndexNumber == 2) {
            BottomTabManager.getInstance().setRefreshCallback(2, null);
        }
    }
}
