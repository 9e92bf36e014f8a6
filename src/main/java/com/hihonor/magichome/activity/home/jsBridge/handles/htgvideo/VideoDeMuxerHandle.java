/*
 * Bridge handler that runs FFmpegCmd.videoDeMuxer on the srcPath and outPath from the JSON request
 * and returns the command's int result through buildResult. Both paths must be non-empty. Unlike
 * the other handlers in this package, it reports success and failure through logHelper rather than
 * ApiHAManager.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.utils.LogUtil;
import com.minotia.player.FFmpegCmd;

/**
* VideoDeMuxerHandle 视频分离
* */
public class VideoDeMuxerHandle extends AbsHTGVideoBridgeHandle {
    public VideoDeMuxerHandle(String logTag, String apiName, String productId) {
        super(logTag, apiName, productId);
    }

    @Override
    public void handleRequest2(Context context, String data, CallBackFunction function) {
        try {
            JSONObject jsonObject = JSON.parseObject(data);
            String srcPath = jsonObject.getString("srcPath");
            String outPath = jsonObject.getString("outPath");
            // srcPath is checked before outPath, so when both are empty only the srcPath error is
            // sent.
            if(TextUtils.isEmpty(srcPath)) {
                logHelper.reportFail("VideoDeMuxerHandle srcPath is null");
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "srcPath is null", function);
                return;
            }
            if(TextUtils.isEmpty(outPath)){
                logHelper.reportFail("VideoDeMuxerHandle outPath is null");
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, "outPath is null", function);
                return;
            }
            FFmpegCmd cmd = new FFmpegCmd();
            // A new FFmpegCmd is made for each request. reportSuccess runs whatever value comes
            // back, and that value is handed to buildResult so the JavaScript side receives it.
            int response = cmd.videoDeMuxer(srcPath, outPath);
            LogUtil.logInfo("VideoDeMuxerHandle", "VideoDeMuxerHandle videoDeMuxer = " + response);
            logHelper.reportSuccess();
            function.call(buildResult(response));
        } catch (Throwable t) {
            logHelper.reportFail("VideoDeMuxerHandle Exception: " + t.getMessage());
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, "VideoDeMuxerHandle error:" + t.getMessage(), function);
        }
    }
}
