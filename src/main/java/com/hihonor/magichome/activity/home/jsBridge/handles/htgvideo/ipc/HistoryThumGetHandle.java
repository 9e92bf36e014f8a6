/*
 * Retrieves one XCThumInfo from a device channel through historyThumGet and returns it to the JS
 * bridge, with its thumBody carried as Base64 text. First did, channel and thumID are validated.
 * Then historyThumGet runs on the pooled object for the did. The raw thumBody is encoded, and
 * buildResultWithCallback receives a lambda that stores that text on the XCThumInfo through
 * fillThumBody. Missing fields get the parameter-invalid code, and exceptions get the common SDK
 * code.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ipc;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.framework.common.SafeBase64;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.AbsHTGVideoBridgeHandle;
import com.hihonor.magichome.threegrassvideo.ipcUtil.XCConnectPool;
import com.xc.august.ipc.bean.XCThumInfo;

public class HistoryThumGetHandle extends AbsHTGVideoBridgeHandle {
    public HistoryThumGetHandle(String moduleName, String apiName,
                                String tag) {
        super(moduleName, apiName, tag);
    }

    @Override
    public void handleRequest2(Context context, String data,
                              CallBackFunction callBackFunction) {
        try {
            JSONObject requestJson = JSON.parseObject(data);
            String did = requestJson.getString("did");
            if (did == null) {
                logHelper.reportFail("did is null");
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "did is null", callBackFunction);
                return;
            }
            Integer channel = requestJson.getInteger("channel");
            // thumID is read as a Long before channel is checked. A thumID value that getLong
            // cannot convert therefore ends in a catch block, even when channel is absent.
            Long thumID = requestJson.getLong("thumID");
            if (channel == null) {
                logHelper.reportFail("channel is null");
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "channel is null", callBackFunction);
                return;
            }
            // The order of checks is did, then channel, then thumID. Only the first missing one is
            // reported.
            if (thumID == null) {
                logHelper.reportFail("thumID is null");
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "thumID is null", callBackFunction);
                return;
            }
            XCThumInfo resultData = XCConnectPool.Companion.getInstance().getOrCreateIpc(did).historyThumGet(channel,
                    thumID);
            // The encoding happens outside the lambda because a lambda can capture only an
            // effectively final local variable. If historyThumGet returned null, this dereference
            // would throw and the Throwable branch would report it.
            String bodyText = SafeBase64.encodeToString(resultData.getThumBody(), 2);
            JSONObject resultJson = buildResultWithCallback(resultData,
                    xcThumInfo -> fillThumBody(bodyText, xcThumInfo));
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

    /**
     * The lambda that calls this method compiles only if its callback type also permits Throwable,
     * because this method declares it. The method only stores text that was already encoded, and
     * does no encoding itself.
     */
    public static void fillThumBody(String bodyText, XCThumInfo thumInfo) throws Throwable {
        thumInfo.setThumBodyBase64(bodyText);
    }
}
