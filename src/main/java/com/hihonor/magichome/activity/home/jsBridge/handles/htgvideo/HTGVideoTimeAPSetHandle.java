/*
 * Forwards a time setting from a JS bridge request to timeSet on IpcAp.Companion.getINSTANCE(),
 * with no did and no pool lookup. handleRequest2 parses the JSON and reads five fields. It
 * requires channel, dst, now_time and zoneOffset to be non-null and timezone to be non-empty. Each
 * gap is reported through reportParamError. After every check passes, timeSet runs, a "3" record
 * goes to ApiHAManager and SUCCESS goes to the callback. A Throwable yields a "2"/"-100" record
 * and HTG_VIDEO_SDK_ERROR_COMMON carrying the throwable's own message.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.xc.august.ipc.IpcAp;

public class HTGVideoTimeAPSetHandle extends AbsHTGVideoBridgeHandle {
    private static final String TAG = HTGVideoTimeAPSetHandle.class.getSimpleName();

    public HTGVideoTimeAPSetHandle(String name, String apiName, String productId) {
        super(name, apiName, productId);
    }

    @Override
    public void handleRequest2(Context context, String request, CallBackFunction callBackFunction) {
        LogUtil.logDebug(TAG, "handler start : " + request);
        JSONObject requestObject = JsonUtil.parseObject(request);
        if (requestObject == null) {
            reportParamError(callBackFunction, TAG + " requestObject is null");
            return;
        }
        // getInteger, getBoolean, getLong and getString all return null for an absent key. The
        // five checks below turn each null into a parameter error.
        Integer channel = requestObject.getInteger("channel");
        Boolean dst = requestObject.getBoolean("dst");
        Long now_time = requestObject.getLong("now_time");
        String timezone = requestObject.getString("timezone");
        Integer zoneOffset = requestObject.getInteger("zoneOffset");
        // The checks run in the order channel, dst, now_time, timezone, zoneOffset and stop at the
        // first miss. For example, {"channel":2,"dst":false} fails on now_time without looking at
        // the rest.
        if (channel == null) {
            reportParamError(callBackFunction, TAG + " channel isNull");
            return;
        }
        if (dst == null) {
            reportParamError(callBackFunction, TAG + " dst isNull");
            return;
        }
        if (now_time == null) {
            reportParamError(callBackFunction, TAG + " now_time isNull");
            return;
        }
        // timezone must be a non-empty string, and zoneOffset is checked on its own. timeSet
        // therefore always gets both a zone string and an integer offset.
        if (TextUtils.isEmpty(timezone)) {
            reportParamError(callBackFunction, TAG + " timezone is");
            return;
        }
        if (zoneOffset == null) {
            reportParamError(callBackFunction, TAG + " zoneOffset isNull");
            return;
        }
        try {
            // Each boxed value is unboxed explicitly in this call, which relies on all five checks
            // above. The offset is read from the key "zoneOffset", not the "offset" key the
            // did-based time handler reads.
            IpcAp.Companion.getINSTANCE().timeSet(channel.intValue(), dst.booleanValue(), now_time.longValue(), timezone, zoneOffset.intValue());
            ApiHAManager.reportJsApi(new ApiHAParam("3", this.apiName2,
                    this.productId));
            respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
        } catch (Throwable throwable) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", this.apiName2, this.productId, this.apiName2 + " throwable", "-100"));
            // The callback gets throwable.getMessage() directly rather than text from
            // buildErrorMessage.
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON,
                    throwable.getMessage(), callBackFunction);
            LogUtil.logWarn(TAG, this.apiName2 + " throwable");
        }
    }

    /**
     * Input-fault path: a "2" record with "-101" and the message goes to ApiHAManager, then the
     * callback gets HTG_VIDEO_APP_ERROR_PARAM_INVALID with the same message, and the message is
     * logged as a warning.
     */
    private void reportParamError(CallBackFunction callBackFunction, String message) {
        ApiHAManager.reportJsApi(new ApiHAParam("2", this.apiName2, this.productId, message, "-101"));
        sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, message, callBackFunction);
        LogUtil.logWarn(TAG, message);
    }
}
