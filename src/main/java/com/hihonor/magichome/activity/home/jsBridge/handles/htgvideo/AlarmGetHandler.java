/*
 * Reads the alarm configuration of one channel on a camera device. It requires "channel" and "did"
 * in the JSON argument and obtains the device connection from XCConnectPool by did. It replies
 * with the alarm info as a JSON string. Missing arguments and SDK failures are both reported as
 * "-101" and answered through sendError.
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
import com.xc.august.ipc.bean.XCAlarmInfo;

public class AlarmGetHandler extends AbsHTGVideoBridgeHandle {
    public AlarmGetHandler(String productType, String productId, String apiName2) {
        super(productType, productId, apiName2);
    }

    @Override
    public void handleRequest2(Context context, String data, CallBackFunction function) {
        JSONObject optObj = JSON.parseObject(data);

        // channel
        Integer channel = optObj.getInteger("channel");
        // channel is checked first, so a request missing both fields reports only the channel
        // error.
        if (channel == null) {
            LogUtil.logWarn(this.logTag, "AlarmGetHandler channel is null");
            ApiHAManager.reportJsApi(
                    new ApiHAParam("2", "alarmGet", this.productId, "AlarmGetHandler channel is null", "-101")
            );
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,  "AlarmGetHandler channel is null", function);
            return;
        }

        // The device id selects, or creates, the pooled IPC connection used for the query.
        String did = optObj.getString("did");
        if (TextUtils.isEmpty(did)) {
            LogUtil.logWarn(this.logTag, "AlarmGetHandler did is null");
            ApiHAManager.reportJsApi(
                    new ApiHAParam("2", "alarmGet", this.productId, "AlarmGetHandler did is null", "-101")
            );
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,  "AlarmGetHandler did is null", function);
            return;
        }
        // Any Throwable from the pool or the SDK call is caught, and its message is sent back
        // under HTG_VIDEO_SDK_ERROR_COMMON.
        try {
            XCAlarmInfo alarmInfo = XCConnectPool.Companion.getInstance()
                    .getOrCreateIpc(did)
                    .alarmGet(channel);

            JSONObject result = new JSONObject();
            // Jackson serializes the alarm info to a string, so "data" holds JSON text rather than
            // a nested object.
            result.put("data", JacksonUtil.toJson(alarmInfo));
            respondWithError(JsErrorCode.SUCCESS, result, function);

            // The success report is sent after the reply has been delivered.
            ApiHAManager.reportJsApi(new ApiHAParam("3", "alarmGet", this.productId));
        } catch (Throwable throwable) {
            LogUtil.logWarn(this.logTag, "AlarmGetHandler alarmGet failed");
            ApiHAManager.reportJsApi(
                    new ApiHAParam("2", "alarmGet", this.productId, "AlarmGetHandler alarmGet failed", "-101")
            );
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, throwable.getMessage(), function);
        }
    }
}
