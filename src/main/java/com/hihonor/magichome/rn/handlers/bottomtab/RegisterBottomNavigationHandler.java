/*
 * Bridge handler that attaches the refresh-and-to-top callback given at construction to the bottom
 * tab named by "tabIndex" in the JSON payload. An empty payload or an empty tabIndex gets
 * HONORCONNECT_INVALID_ARGUMENT. Otherwise SUCCESS is sent first, and the callback is stored with
 * BottomTabManager afterwards.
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

public class RegisterBottomNavigationHandler extends BridgeHandler {

    private final static String TAG = "RegisterBottomNavigationHandler";

    /**
     * A single callback instance serves every call of handle; it is set once in the constructor
     * and is final.
     */
    public final BottomTabManager.OnRefreshAndToTopCallback refreshAndToTopCallback;

    public RegisterBottomNavigationHandler(BottomTabManager.OnRefreshAndToTopCallback refreshAndToTopCallback) {
        this.refreshAndToTopCallback = refreshAndToTopCallback;
    }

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
        // SUCCESS is sent for any non-empty tabIndex, including values that store nothing below.
        respondWithError(JsErrorCode.SUCCESS, dataObj, callBackFunction);
        LogUtil.logInfo(TAG, "sendSuccess");
        int tabIndexNumber = NumberUtils.parseInteger(tabIndex, 0);
        // Only tabs 1 and 2 take the callback. A value such as "3", or one that parseInteger turns
        // into its 0 fallback, still gets the success reply but changes nothing.
        if (tabIndexNumber == 1) {
            BottomTabManager.getInstance().setRefreshCallback(1, refreshAndToTopCallback);
        } else if (tabIndexNumber == 2) {
            BottomTabManager.getInstance().setRefreshCallback(2, refreshAndToTopCallback);
        }
    }
}
