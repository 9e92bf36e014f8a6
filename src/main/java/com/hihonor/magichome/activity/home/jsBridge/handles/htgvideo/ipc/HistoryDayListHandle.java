/*
 * Handles a bridge request for historyDayList on one device. It reads did and a nested dayList
 * object from the JSON body and checks them in that order. It then forwards dayList to
 * historyDayList on the object that XCConnectPool's getOrCreateIpc returns for that did. The reply
 * is the JSON from buildResult, passed to the callback. A missing field gets the parameter-invalid
 * code, and any thrown exception gets the common SDK code.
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
import com.xc.august.ipc.bean.XCHistoryDayListReq;

public class HistoryDayListHandle extends AbsHTGVideoBridgeHandle {
    public HistoryDayListHandle(String moduleName, String apiName,
                                String tag) {
        super(moduleName, apiName, tag);
    }

    @Override
    public void handleRequest2(Context context, String data,
                              CallBackFunction callBackFunction) {
        try {
            JSONObject requestJson = JSON.parseObject(data);
            // did is checked before dayList is read, so a body missing both reports only that did
            // is null.
            String did = requestJson.getString("did");
            if (did == null) {
                logHelper.reportFail("did is null");
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "did is null", callBackFunction);
                return;
            }
            // getObject maps the nested dayList value onto XCHistoryDayListReq. A missing key
            // yields null, which is rejected just below. A value that cannot be mapped throws
            // instead and ends in one of the catch blocks.
            XCHistoryDayListReq dayList = requestJson.getObject("dayList", XCHistoryDayListReq.class);
            if (dayList == null) {
                logHelper.reportFail("dayList is null");
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "dayList is null", callBackFunction);
                return;
            }
            // The pool is reached only after both fields pass, so a rejected request never calls
            // getOrCreateIpc.
            JSONObject resultJson = buildResult(XCConnectPool.Companion.getInstance().getOrCreateIpc(did)
                    .historyDayList(dayList));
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
