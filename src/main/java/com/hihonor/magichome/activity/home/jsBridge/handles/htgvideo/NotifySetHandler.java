/*
 * Passes an XCTime value to notifySet on a device's IPC connection, built from two request fields:
 * "t", deserialized with JacksonUtil, and "did". Missing input yields a "2"/"-101" report under
 * "notifySet" and a parameter-invalid reply. A Throwable from the SDK call yields
 * HTG_VIDEO_SDK_ERROR_COMMON with the exception message. On success the page gets SUCCESS before
 * the "3" report.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.threegrassvideo.ipcUtil.XCConnectPool;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.JacksonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.xc.august.ipc.bean.XCTime;

public class NotifySetHandler extends AbsHTGVideoBridgeHandle {

    public NotifySetHandler(String logTag, String apiName, String productId) {
        super(logTag, apiName, productId);
    }

    @Override
    public void handleRequest2(Context context, String jsonObject, CallBackFunction callBackFunction) {
        JSONObject jsonObj = JSON.parseObject(jsonObject);
        //com.xc.august.ipc.bean.XCTime
        XCTime time = JacksonUtil.fromJson(jsonObj.getString("t"), XCTime.class);
        // "t" is fetched as a string and deserialized by JacksonUtil, not by fastjson, so XCTime
        // is bound by Jackson's rules. It is checked before did, so a request missing both fields
        // is reported as a missing xcTime.
        if (time == null) {
            LogUtil.logWarn(logTag, "NotifySetHandler xcTime is null");
            ApiHAManager.reportJsApi(new ApiHAParam("2", "notifySet", productId, "NotifySetHandler xcTime is null", "-101"));
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,"NotifySetHandler xcTime is null",callBackFunction);
            return;
        }
        String did = jsonObj.getString("did");
        if (TextUtils.isEmpty(did)) {
            LogUtil.logWarn(logTag, "NotifySetHandler did is null");
            ApiHAManager.reportJsApi(new ApiHAParam("2", "notifySet", productId, "NotifySetHandler did is null", "-101"));
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,"NotifySetHandler did is null",callBackFunction);
            return;
        }
        // Validation sits outside the try, so only exceptions from the pool lookup and notifySet
        // become an error reply here.
        try {
            XCConnectPool.Companion.getInstance().getOrCreateIpc(did).notifySet(time);
        } catch (Throwable e) {
            LogUtil.logWarn(logTag, "NotifySetHandler NotifySet failed");
            ApiHAManager.reportJsApi(new ApiHAParam("2", "notifySet", productId, "NotifySetHandler NotifySet failed", "-101"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, e.getMessage(), callBackFunction);
            return;
        }

        respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
        ApiHAManager.reportJsApi(new ApiHAParam("3", "notifySet", productId));
    }
}
