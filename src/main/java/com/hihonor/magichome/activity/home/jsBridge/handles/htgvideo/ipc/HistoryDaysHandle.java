/*
 * Answers a bridge query that calls historyDays for one channel of a device, for a given year and
 * month. did, channel, year and month must all be present in the JSON body. They are checked one
 * at a time, and the request stops at the first one missing. The pooled object for that did then
 * runs historyDays, and the JSON from buildResult goes to the callback. Exceptions from parsing or
 * from the device call become the common SDK error.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ipc;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.AbsHTGVideoBridgeHandle;
import com.hihonor.magichome.threegrassvideo.ipcUtil.XCConnectPool;

public class HistoryDaysHandle extends AbsHTGVideoBridgeHandle {
    public HistoryDaysHandle(String moduleName, String apiName,
                             String tag) {
        super(moduleName, apiName, tag);
    }

    @Override
    public void handleRequest2(Context context, String data,
                              CallBackFunction callBackFunction) {
        try {
            JSONObject requestJson = JSON.parseObject(data);
            // did is checked on its own before any number is read, so a body missing everything
            // reports only did.
            String did = requestJson.getString("did");
            if (did == null) {
                logHelper.reportFail("did is null");
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "did is null", callBackFunction);
                return;
            }
            // All three numbers are read before any of them is checked. So a month value that
            // getInteger cannot convert throws here and reaches a catch block, even when channel
            // is missing. Only absent or null values get the parameter-invalid reply.
            Integer channel = requestJson.getInteger("channel");
            Integer year = requestJson.getInteger("year");
            Integer month = requestJson.getInteger("month");
            // The checks run in the order channel, year, month. For example, a body missing both
            // year and month reports only that year is null.
            if (channel == null) {
                logHelper.reportFail("channel is null");
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "channel is null", callBackFunction);
                return;
            }
            if (year == null) {
                logHelper.reportFail("year is null");
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "year is null", callBackFunction);
                return;
            }
            if (month == null) {
                logHelper.reportFail("month is null");
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "month is null", callBackFunction);
                return;
            }
            // The three Integer values are unboxed for historyDays here. None of them can be null
            // at this point, because each was checked above.
            JSONObject resultJson = buildResult(XCConnectPool.Companion.getInstance().getOrCreateIpc(did)
                    .historyDays(channel, year, month));
            logHelper.reportSuccess();
            callBackFunction.call(resultJson);
        } catch (JSONException jsonException) {
            String errorMsg = "has JSONException:" + jsonException.getMessage();
            logHelper.reportFail(errorMsg);
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errorMsg, callBackFunction);
        } catch (Throwable throwable) {
            String errorMsg = "has Throwable:" + throwable.getMessage();
            logHelper.reportFail(errorMsg);
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errorMsg, callBackFunction);
        }
    }
}
