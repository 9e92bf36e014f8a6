/*
 * Pushes an app-side event to the page by calling its eventNotifyCallback function with the event
 * type, the payload and a success status. Around the send it reports stages "1", "2" and "3" to
 * ApiHAManager, matching begin, reportResult and end in BridgeHandler.
 */
package com.hihonor.magichome.activity.home.jsBridge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.bean.JsEventNotifyBean;
import com.hihonor.magichome.activity.home.jsBridge.bean.JsEventNotifyType;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

/**
 * js通知初始化信息
 */
public class JsNotifyUtil {
    private static final String TAG = "JsNotifyUtil";

    /**
     * 通过eventNotifyCallback向H5通知事件
     *
     * @param bridgeWebView BridgeWebView
     * @param eventType eventType
     * @param obj 泛型
     * @param  functionName functionName
     * @param <T> 泛型
     */
    public static <T> void notifyEvent(BridgeWebView bridgeWebView, JsEventNotifyType eventType, T obj, String functionName) {
        // Stage "1" is reported before the null check, so a failed notification still has a start
        // record.
        ApiHAParam apiHAParam = new ApiHAParam("1", "eventNotifyCallback", functionName);
        ApiHAManager.reportJsApi(apiHAParam);
        if (bridgeWebView == null) {
            LogUtil.logError(TAG, "bridgeWebView is null");
            // A missing view reports stage "2" with the reason and returns without reporting stage
            // "3".
            apiHAParam = new ApiHAParam("2", "eventNotifyCallback", functionName, "bridgeWebView is null");
            ApiHAManager.reportJsApi(apiHAParam);
            return;
        }
        // 通知H5
        JsEventNotifyBean<T> jsEventNotifyBean = new JsEventNotifyBean<T>(eventType, obj);
        String json = JsonUtil.toJsonString(jsEventNotifyBean);
        // The bean is serialized and reparsed so status and msg can sit beside its fields in one
        // JSONObject.
        JSONObject obj1 = JSON.parseObject(json);
        obj1.put("status", JsErrorCode.SUCCESS.getErrorCode());
        obj1.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
        LogUtil.logInfo(TAG, "EventType：" + jsEventNotifyBean.getEventType());
        // The id is the current time in milliseconds, so two events sent in the same millisecond
        // share an id.
        String guid = System.currentTimeMillis() + "";
        String callbackName = "eventNotifyCallback";
        // Off the main thread this only posts the delivery, so stage "3" can be reported before
        // the page script runs.
        bridgeWebView.sendCallback(obj1, guid, callbackName);
        apiHAParam = new ApiHAParam("3", "eventNotifyCallback", functionName);
        ApiHAManager.reportJsApi(apiHAParam);
    }
}
