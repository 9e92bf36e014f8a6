/*
 * Handles a bridge request for screenshot on one channel of a device, and returns the
 * XCScreenshotInfo as JSON with its body carried as Base64 text. After did and channel pass their
 * null checks, screenshot runs on the XCConnectPool object for the did. The raw body is encoded,
 * and buildResultWithCallback receives a lambda that stores that text on the XCScreenshotInfo
 * through fillBody. Missing fields get the parameter-invalid code, and exceptions get the common
 * SDK code.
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
import com.xc.august.ipc.bean.XCScreenshotInfo;

public class ScreenShotHandle extends AbsHTGVideoBridgeHandle {
    public ScreenShotHandle(String moduleName, String apiName,
                            String tag) {
        super(moduleName, apiName, tag);
    }

    @Override
    public void handleRequest2(Context context, String data,
                              CallBackFunction callBackFunction) {
        try {
            JSONObject requestJson = JSON.parseObject(data);
            String did = requestJson.getString("did");
            // did is checked before channel is read, so a body missing both reports only that did
            // is null.
            if (did == null) {
                logHelper.reportFail("did is null");
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "did is null", callBackFunction);
                return;
            }
            Integer channel = requestJson.getInteger("channel");
            if (channel == null) {
                logHelper.reportFail("channel is null");
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "channel is null", callBackFunction);
                return;
            }
            // The device call runs only after both checks pass, so a rejected request never
            // reaches getOrCreateIpc.
            XCScreenshotInfo resultData = XCConnectPool.Companion.getInstance().getOrCreateIpc(did).screenshot(channel);
            // bodyText is built before the lambda because a lambda can capture only an effectively
            // final local variable. If screenshot returned null, this dereference would throw and
            // the Throwable branch would handle it.
            String bodyText = SafeBase64.encodeToString(resultData.getBody(), 2);
            JSONObject resultJson = buildResultWithCallback(resultData,
                    xcScreenshotInfo -> fillBody(bodyText, xcScreenshotInfo));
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
     * This method declares Throwable, like fillThumBody in HistoryThumGetHandle, so the lambda
     * above needs a callback type that permits it. It only stores the text that was already
     * encoded in bodyBase64.
     */
    public static void fillBody(String bodyText, XCScreenshotInfo screenshotInfo) throws Throwable {
        screenshotInfo.setBodyBase64(bodyText);
    }
}
