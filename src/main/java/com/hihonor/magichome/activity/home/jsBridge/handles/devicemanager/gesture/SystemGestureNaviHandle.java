/*
 * Answers a JavaScript bridge query on whether the system uses gesture navigation, then logs the
 * navigation state as an event. handle only reports the call and asks StatusBarUtil.checkNavBar
 * about the activity. The reply to the page is sent from reportGestureNaviStatus once that
 * callback delivers its status string. reportGestureNaviStatus first answers SUCCESS with a "type"
 * field and only afterwards builds and sends the event log.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.gesture;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.HAOpsUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StatusBarUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.LinkedHashMap;

public class SystemGestureNaviHandle extends BridgeHandler {
    private static final String TAG = "SystemGestureNaviHandle";

    /**
     * Handed to checkNavBar, which inspects this activity's navigation bar.
     */
    public Activity activity;
    public String nodeId;

    public SystemGestureNaviHandle(Activity activity, String nodeId) {
        super();
        this.activity = activity;
        this.nodeId = nodeId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBack) {
        ApiHAManager.reportJsApi(new ApiHAParam(
                "1", "isSystemGestureNavi", nodeId));
        LogUtil.logInfo(TAG, "SystemGestureNaviHandle: handler!");
        LogUtil.logDebug(TAG, "SystemGestureNaviHandle: handler data = " + data);

        // The request data is not read; the answer depends only on the status string the callback
        // receives.
        StatusBarUtil.checkNavBar(activity, gestureNavShow -> {
            reportGestureNaviStatus(callBack, gestureNavShow);
        });
    }

    public final void reportGestureNaviStatus(CallBackFunction callBack, String gestureNavShow) {
        LogUtil.logInfo(TAG, "SystemGestureNaviHandle: isGestureNavShow = " + gestureNavShow);
        ApiHAManager.reportJsApi(new ApiHAParam(
                "3", "isSystemGestureNavi", nodeId));
        JSONObject retJson = new JSONObject();
        // 状态为 "0" 或 "1" 时返回 type 0，否则返回 type 1
        boolean isGestureNavi =
                StringUtil.isSameString(gestureNavShow, "0")
                        || StringUtil.isSameString(
                        gestureNavShow, "1");
        // Example: status "1" yields {"type":0}, and status "2" yields {"type":1}.
        retJson.put("type", (isGestureNavi ? 0 : 1));
        respondWithError(JsErrorCode.SUCCESS, retJson, callBack);
        // Insertion order is kept, so the log lists status (when present), navLineShow,
        // statusBarHeight and navBarHeight in that order.
        LinkedHashMap<String, String> customMsg = new LinkedHashMap<>();
        // A null or empty status is left out of the log rather than written as a blank entry.
        if (!StringUtil.isNullOrEmpty(gestureNavShow)) {
            customMsg.put("status", gestureNavShow);
        }
        customMsg.put("navLineShow", StatusBarUtil.getNavigationState());
        customMsg.put("statusBarHeight", String.valueOf(StatusBarUtil.getCachedStatusBarHeight()));
        customMsg.put("navBarHeight", String.valueOf(StatusBarUtil.getCachedNavigationBarHeight()));
        HAOpsUtil.reportEventLog(
                "900000305",
                "030001201",
                "system_gesture_navi",
                customMsg);
    }
}
