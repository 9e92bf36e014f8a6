/*
 * Bridge handler that reads "tabIndex" and "isShowTop" from a JSON payload and forwards them to
 * BottomTabManager.handleScrollStatus, with false as the third argument. The JS side is answered
 * with SUCCESS before the manager is called, so the reply does not wait for the tab update.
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
import com.hihonor.magichome.utils.StringUtil;

public class RefreshPageScrollStageHandler extends BridgeHandler {

    private final static String TAG = "RefreshPageScrollStageHandler";

    @SuppressLint({})
    @Override
    public void handle(Context context, String handlerData, CallBackFunction callBackFunction) {
        // Logs the raw payload together with the name of the thread the handler runs on.
        LogUtil.logInfo(TAG, "handlerData:" + handlerData + ",thread:" + Thread.currentThread().getName());
        if (TextUtils.isEmpty(handlerData)) {
            JSONObject dataObj = new JSONObject();
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, dataObj, callBackFunction);
            return;
        }
        JSONObject callJsonBody = JSON.parseObject(handlerData);
        String tabIndex = callJsonBody.getString("tabIndex");
        String isShowTop = callJsonBody.getString("isShowTop");
        LogUtil.logInfo(TAG, "handlerData tabIndex:" + tabIndex + ",isShowTop:" + isShowTop);
        // Both fields are read as strings. If either is absent or empty, the call ends with an
        // invalid-argument reply and the tab state is left as it was.
        if (TextUtils.isEmpty(tabIndex) || TextUtils.isEmpty(isShowTop)) {
            LogUtil.logInfo(TAG, "data is empty");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), callBackFunction);
            return;
        }
        JSONObject dataObj = new JSONObject();
        respondWithError(JsErrorCode.SUCCESS, dataObj, callBackFunction);
        LogUtil.logInfo(TAG, "sendSuccess");
        // Only a string equal to "1" counts as showing the top; "0" or any other value gives
        // false.
        boolean isShow = StringUtil.isSameString(isShowTop, "1");
        // Example: {"tabIndex":"2","isShowTop":"1"} leads to handleScrollStatus(2, true, false).
        // The 0 here is the fallback passed to parseInteger.
        int tabIndexNumber = NumberUtils.parseInteger(tabIndex, 0);
        BottomTabManager.getInstance().handleScrollStatus(tabIndexNumber, isShow, false);
    }
}
