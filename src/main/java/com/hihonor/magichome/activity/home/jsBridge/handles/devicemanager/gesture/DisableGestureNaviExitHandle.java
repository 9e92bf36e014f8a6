/*
 * Handles a JavaScript bridge call whose JSON carries an integer "type", checks it, and passes a
 * boolean to the callback supplied by the owner before answering the page. handle runs its steps
 * in order. It makes an entry report, then applies three rejection checks: empty data, unparseable
 * JSON and a negative type. Each rejection reports its reason with "-101", logs, answers
 * HONORCONNECT_INVALID_ARGUMENT and returns early. On success it makes another report, calls the
 * callback and answers SUCCESS. The callback is told true only when type is 0.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.gesture;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

public class DisableGestureNaviExitHandle extends BridgeHandler {
    private static final String TAG = "DisableGestureNaviExitHandle";

    public String nodeId;

    /**
     * May be null; handle then skips the notification but still answers the page with SUCCESS.
     */
    public Callback<Boolean> resultCallback;

    public interface Callback<T> {
        void onResult(T value);
    }

    public DisableGestureNaviExitHandle(String nodeId, Callback<Boolean> resultCallback) {
        super();
        this.nodeId = nodeId;
        this.resultCallback = resultCallback;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBack) {
        ApiHAManager.reportJsApi(new ApiHAParam(
                "1", "disableGestureNaviExit", nodeId));
        LogUtil.logInfo(TAG, "DisableGestureNaviExitHandle: handler!");
        LogUtil.logDebug(TAG, "DisableGestureNaviExitHandle: handler data = " + data);
        if (StringUtil.isNullOrEmpty(data)) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "disableGestureNaviExit", nodeId, "data is null", "-101"));
            LogUtil.logInfo(TAG, "handler data is null");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBack);
            return;
        }
        JSONObject requestJsonObject = JsonUtil.parseObject(data);
        if (requestJsonObject == null) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "disableGestureNaviExit", nodeId, "requestJsonObject is null", "-101"));
            LogUtil.logInfo(TAG, "handler requestJsonObject is null");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBack);
            return;
        }
        // fastjson's getIntValue yields 0 when "type" is absent, so a request without it passes
        // the next check and is treated as type 0.
        int type = requestJsonObject.getIntValue("type");
        LogUtil.logInfo(TAG, "handler type = " + type);
        // Only negative values are rejected; 0 and every positive value are accepted.
        if (type < 0) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "disableGestureNaviExit", nodeId, "type is null", "-101"));
            LogUtil.logInfo(TAG, "handler type is null");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBack);
            return;
        }

        ApiHAManager.reportJsApi(new ApiHAParam("3", "disableGestureNaviExit", nodeId));
        if (resultCallback != null) {
            // Example: type 0 gives true, while type 1 or 7 gives false.
            resultCallback.onResult(type == 0);
        }
        respondWithErrorCode(JsErrorCode.SUCCESS, callBack);
    }
}
