/*
 * Writes the alarm configuration of one channel on a camera device. It validates "channel",
 * "alarm" and "did" in that order and stops at the first one that is missing. It then calls
 * alarmSet on the pooled IPC connection for did. The reply is a bare SUCCESS only after that call
 * returns. Any failure is reported as "-101" and answered through sendError.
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
import com.xc.august.ipc.bean.XCAlarmInfo;

public class AlarmSetHandler extends AbsHTGVideoBridgeHandle {
    public AlarmSetHandler(String productType, String productId, String apiName2) {
        super(productType, productId, apiName2);
    }

    @Override
    public void handleRequest2(Context context, String data, CallBackFunction function) {
        JSONObject optObj = JSON.parseObject(data);

        // channel
        Integer channel = optObj.getInteger("channel");
        if (channel == null) {
            LogUtil.logWarn(this.logTag, "AlarmSetHandler channel is null");
            ApiHAManager.reportJsApi(
                    new ApiHAParam("2", "alarmSet", this.productId, "AlarmSetHandler channel is null", "-101")
            );
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,  "AlarmSetHandler channel is null", function);
            return;
        }

        // alarmInfo
        XCAlarmInfo alarmInfo = optObj.getObject("alarm", XCAlarmInfo.class);
        if (alarmInfo == null) {
            LogUtil.logWarn(this.logTag, "AlarmSetHandler alarm is null");
            ApiHAManager.reportJsApi(
                    new ApiHAParam("2", "alarmSet", this.productId, "AlarmSetHandler alarm is null", "-101")
            );
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,  "AlarmSetHandler alarm is null", function);
            return;
        }

        String did = optObj.getString("did");
        if (TextUtils.isEmpty(did)) {
            LogUtil.logWarn(this.logTag, "AlarmSetHandler did is null");
            ApiHAManager.reportJsApi(
                    new ApiHAParam("2", "alarmSet", this.productId, "AlarmSetHandler did is null", "-101")
            );
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,  "AlarmSetHandler did is null", function);
            return;
        }

        // The SDK call gives no result to return; only whether it threw matters.
        try {
            XCConnectPool.Companion.getInstance()
                    .getOrCreateIpc(did)
                    .alarmSet(channel, alarmInfo);
        } catch (Throwable throwable) {
            LogUtil.logWarn(this.logTag, "AlarmSetHandler alarmSet failed");
            ApiHAManager.reportJsApi(
                    new ApiHAParam("2", "alarmSet", this.productId, "AlarmSetHandler alarmSet failed", "-101")
            );
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, throwable.getMessage(), function);
            // Returning here keeps the success reply and report from following a failed set.
            return;
        }
        // The success reply carries only the status code, with no data field.
        respondWithErrorCode(JsErrorCode.SUCCESS, function);
        ApiHAManager.reportJsApi(new ApiHAParam("3", "alarmSet", this.productId));

    }
}
