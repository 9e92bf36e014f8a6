/*
 * Takes the first frame of a local video and hands it to the web page as a Base64 string.
 * FFmpegCmd decodes the frame at "path" into a Bitmap, BlurUtil encodes it, and buildResult wraps
 * the string for the callback. Reporting goes through logHelper instead of ApiHAManager, and the
 * finally block recycles the bitmap whenever one was produced.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.fragment.BlurUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.minotia.player.FFmpegCmd;

public class FirstFrameHandle extends AbsHTGVideoBridgeHandle {

    public FirstFrameHandle(String logTag1, String apiName, String productId) {
        super(logTag1, apiName, productId);
    }

    @Override
    public void handleRequest2(Context view, String data, CallBackFunction callBack) {
        // Declared outside the try block so the finally block can recycle the frame on both the
        // success and the failure paths.
        Bitmap first = null;
        try {
            JSONObject params = JSON.parseObject(data);
            String path = params.getString("path");
            if (TextUtils.isEmpty(path)) {
                logHelper.reportFail("FirstFrameHandle path is null");
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "path is null", callBack);
                return;
            }
            FFmpegCmd cmd = new FFmpegCmd();
            first = cmd.firstFrame(path);
            String base64Str = BlurUtil.toBase64(first);
            // Only whether the encoded string is null or empty is logged, not the image data.
            LogUtil.logInfo("FirstFrameHandle", "base64Str value is " + StringUtil.isNullOrEmpty(base64Str));
            logHelper.reportSuccess();
            callBack.call(buildResult(base64Str));
        } catch (Throwable e) {
            logHelper.reportFail("FirstFrameHandle Exception: " + e.getMessage());
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, "FirstFrameHandle error:" + e.getMessage(), callBack);
        } finally {
            LogUtil.logDebug("FirstFrameHandle", "FirstFrameHandle finally");
            if (first != null) {
                first.recycle();
            }
        }
    }
}
