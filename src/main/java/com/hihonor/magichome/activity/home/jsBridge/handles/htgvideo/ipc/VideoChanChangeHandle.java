/*
 * Switches the video channels of the object that getOrCreateIpc returns for a given did. Unlike
 * the single-channel handlers, it reads channel as a JSON array and converts it to a List of
 * Integer, which it hands to videoChanChange. The result goes through buildResult to the callback.
 * A missing did or array is answered with the invalid-parameter code, and a parse or conversion
 * failure with the common SDK code. Each path logs on logHelper before replying.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ipc;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.AbsHTGVideoBridgeHandle;
import com.hihonor.magichome.threegrassvideo.ipcUtil.XCConnectPool;

import java.util.List;

/**
 * 视频监控相关能力
 */
public class VideoChanChangeHandle extends AbsHTGVideoBridgeHandle {

    public VideoChanChangeHandle(String apiId, String tag, String extTag) {
        super(apiId, tag, extTag);
    }

    @Override
    public void handleRequest2(Context activity, String payload, CallBackFunction callBack) {
        //安全解析json payload
        try {
            JSONObject jsonObject = JSON.parseObject(payload);
            // An absent did stops the request before the array is even read, so a payload with
            // only a channel key still fails on did.
            String did = jsonObject.getString("did");
            if (did == null) {
                logHelper.reportFail("did is null");
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "did is null", callBack);
                return;
            }

            // getJSONArray returns null only for a missing key here; an empty array [] is not null
            // and passes this check.
            JSONArray array = jsonObject.getJSONArray("channel");
            if (array == null) {
                logHelper.reportFail("channel is null");
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "channel is null", callBack);
                return;
            }

            // Each element is converted to Integer, so [1, 3] becomes the list 1, 3 and [] becomes
            // an empty list sent unchanged to videoChanChange.
            List<Integer> channels = array.toJavaList(Integer.class);

            JSONObject resultJson = buildResult(XCConnectPool.Companion.getInstance().getOrCreateIpc(did).videoChanChange(channels));

            logHelper.reportSuccess();
            //回调
            callBack.call(resultJson);
        } catch (JSONException e) {
            // Any failure in parsing or in converting the array elements that surfaces as
            // JSONException is reported here, with the parser's message after the prefix.
            String errorMsg = "has JSONException:" + e.getMessage();
            logHelper.reportFail(errorMsg);

            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errorMsg, callBack);
        } catch (Throwable t) {
            String errorMsg = "has Throwable:" + t.getMessage();
            logHelper.reportFail(errorMsg);

            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errorMsg, callBack);
        }
    }
}
