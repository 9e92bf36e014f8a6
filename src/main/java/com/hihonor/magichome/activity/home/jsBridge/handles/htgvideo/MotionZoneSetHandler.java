/*
 * Applies a motion zone to a device. The request JSON must contain a "zone" object bound to
 * XCMotionZone and a non-empty "did". Validation runs in the order null body, zone, did; each
 * failure logs, reports "2"/"-101" under "motionzoneSet" and replies
 * HTG_VIDEO_APP_ERROR_PARAM_INVALID. Only the SDK call sits in the try, so exceptions from parsing
 * or binding propagate to the caller. On success the reply comes first, then the "3" report.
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
import com.hihonor.magichome.utils.LogUtil;
import com.xc.august.ipc.bean.XCMotionZone;

public class MotionZoneSetHandler extends AbsHTGVideoBridgeHandle {

    public MotionZoneSetHandler(String logTag, String apiName, String productId) {
        super(logTag, apiName, productId);
    }

    @Override
    public void handleRequest2(Context context, String jsonObject, CallBackFunction callBackFunction) {
        JSONObject jsonObj = JSON.parseObject(jsonObject);
        // The null-body check comes first because every later read dereferences jsonObj.
        if (jsonObj == null) {
            LogUtil.logWarn(logTag, "MotionZoneSetHandler jsonObject is null");
            ApiHAManager.reportJsApi(new ApiHAParam("2", "motionzoneSet", productId, "MotionZoneSetHandler jsonObject is null", "-101"));
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "MotionZoneSetHandler jsonObject is null", callBackFunction);
            return;
        }
        // getObject binds the nested "zone" value to XCMotionZone. A request without "zone" yields
        // null and is rejected here, before any device lookup.
        XCMotionZone xcMotionZone = jsonObj.getObject("zone", XCMotionZone.class);
        if (xcMotionZone == null) {
            LogUtil.logWarn(logTag, "MotionZoneSetHandler zone is null");
            ApiHAManager.reportJsApi(new ApiHAParam("2", "motionzoneSet", productId, "MotionZoneSetHandler zone is null", "-101"));
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "MotionZoneSetHandler zone is null", callBackFunction);
            return;
        }
        String did = jsonObj.getString("did");
        if (TextUtils.isEmpty(did)) {
            LogUtil.logWarn(logTag, "NotifySetHandler did is null");
            ApiHAManager.reportJsApi(new ApiHAParam("2", "motionzoneSet", productId, "MotionZoneSetHandler did is null", "-101"));
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "NotifySetHandler did is null", callBackFunction);
            return;
        }
        try {
            // The return value of motionzoneSet is not inspected; only a thrown exception counts
            // as failure. The error reply then carries e.getMessage(), which may be null.
            XCConnectPool.Companion.getInstance().getOrCreateIpc(did).motionzoneSet(xcMotionZone);
        } catch (Throwable e) {
            LogUtil.logWarn(logTag, "MotionZoneSetHandler historyDel failed");
            ApiHAManager.reportJsApi(new ApiHAParam("2", "motionzoneSet", productId, "MotionZoneSetHandler historyDel failed", "-101"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, e.getMessage(), callBackFunction);
            return;
        }
        respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
        ApiHAManager.reportJsApi(new ApiHAParam("3", "motionzoneSet", productId));
    }
}
