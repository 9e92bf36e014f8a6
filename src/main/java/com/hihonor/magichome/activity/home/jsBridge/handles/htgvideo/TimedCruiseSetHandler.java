/*
 * Bridge handler that binds the request's "time" object to XCTimedcruise and passes it to
 * timedcruiseSet on the connection XCConnectPool returns for the request's did. It checks the
 * parsed JSON, then time, then did. Each failed check ends in a warning, a "2"/"-101" report under
 * the fixed name "timedcruiseSet" and a parameter-invalid reply. On success it replies first and
 * reports afterwards.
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
import com.xc.august.ipc.bean.XCTimedcruise;

public class TimedCruiseSetHandler extends AbsHTGVideoBridgeHandle {

    public TimedCruiseSetHandler(String logTag, String apiName, String productId) {
        super(logTag, apiName, productId);
    }

    @Override
    public void handleRequest2(Context context, String data, CallBackFunction function) {
        JSONObject jsonObject = JSON.parseObject(data);
        // When parseObject yields null, as it does for null input, this check turns the missing
        // payload into a parameter error. Without it, the getObject call on the next line would
        // throw.
        if (jsonObject == null) {
            LogUtil.logWarn(logTag, "TimedCruiseSetHandler jsonObject is null");
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                    "timedcruiseSet", productId, "TimedCruiseSetHandler jsonObject is null",
                    "-101"));
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "TimedCruiseSetHandler jsonObject is null", function);
            return;
        }
        // fastjson binds the nested "time" JSON object onto an XCTimedcruise bean; a missing key
        // yields null and is rejected here.
        XCTimedcruise xcTimedcruise = jsonObject.getObject("time", XCTimedcruise.class);
        if (xcTimedcruise == null) {
            LogUtil.logWarn(logTag, "TimedCruiseSetHandler time is null");
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                    "timedcruiseSet", productId, "TimedCruiseSetHandler time is null",
                    "-101"));
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "TimedCruiseSetHandler time is null", function);
            return;
        }
        String did =  jsonObject.getString("did");
        // An empty string is treated like a missing did, so getOrCreateIpc is never reached with
        // an empty id.
        if (TextUtils.isEmpty(did)){
            LogUtil.logWarn(logTag, "NotifySetHandler did is null");
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                    "timedcruiseSet", productId, "TimedCruiseSetHandler did is null",
                    "-101"));
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "NotifySetHandler did is null", function);
            return;
        }
        // Only the SDK call is guarded. On failure the reply carries e.getMessage() rather than a
        // built message, and the method returns before the success reply and report.
        try {
            XCConnectPool.Companion.getInstance().getOrCreateIpc(did).timedcruiseSet(xcTimedcruise);
        }catch (Throwable e){
            LogUtil.logWarn(logTag, "TimedCruiseSetHandler historyDel failed");
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                    "timedcruiseSet", productId, "TimedCruiseSetHandler timedcruiseGet failed",
                    "-101"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, e.getMessage(), function);
            return;
        }

        respondWithErrorCode(JsErrorCode.SUCCESS, function);
        ApiHAManager.reportJsApi(new ApiHAParam("3",
                "timedcruiseSet", productId));
    }
}
