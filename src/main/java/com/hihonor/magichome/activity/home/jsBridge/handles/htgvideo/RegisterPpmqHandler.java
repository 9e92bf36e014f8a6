/*
 * Registers a push listener with XCConnectPool for the JavaScript registerPpmq call. The
 * XCPushInterface given at construction is stored and passed to addPushListener under the tag
 * named in the request, so several tags on one handler all share that one listener. No device id
 * is involved. An empty tag is answered as a parameter error, and a pool failure as an SDK error
 * with the Throwable's message. Both cases also file a status-2 record with -101.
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
import com.xc.august.ipc.bean.XCPushInterface;

/**
 * 描述：注册推送回调
 * <p>
 * 类型：HTGVideo
 * 方法名：RegisterPpmq()
 */
public class RegisterPpmqHandler extends AbsHTGVideoBridgeHandle {
    /**
     * Push listener supplied by whoever creates the handler and reused for every registration this
     * instance makes.
     */
    public XCPushInterface pushCallback;

    public RegisterPpmqHandler(final XCPushInterface callback, final String productType, final String productId,
                               final String logTag) {
        super(productType, productId, logTag);
        this.pushCallback = callback;
    }

    @Override
    public void handleRequest2(final Context context, final String data, final CallBackFunction function) {
        JSONObject jsonObject = JSON.parseObject(data);
        // A missing or empty tag stops the request before the pool is touched.
        String tag = jsonObject.getString("tag");
        if (TextUtils.isEmpty(tag)) {
            LogUtil.logWarn(logTag, "RegisterPpiotHandler tag is null");
            ApiHAManager.reportJsApi(new ApiHAParam(
                    "2",
                    "registerPpmq",
                    productId,
                    "RegisterPpmqHandler tag is null",
                    "-101"));
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,
                    "RegisterPpiotHandler tag is null",
                    function);
            return;
        }

        try {
            // Registration goes through the pool singleton. What happens when a tag is already
            // registered is left to addPushListener.
            XCConnectPool.Companion.getInstance().addPushListener(tag, pushCallback);
        } catch (Throwable throwable) {
            LogUtil.logWarn(logTag, "RegisterPpmqHandler addCloudFormatCallback failed");
            ApiHAManager.reportJsApi(new ApiHAParam(
                    "2",
                    "registerPpmq",
                    productId,
                    "RegisterPpmqHandler addCloudFormatCallback failed",
                    "-101"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON,
                    throwable.getMessage(),
                    function);
            return;
        }

        // The success record is filed first, then the page receives SUCCESS.
        ApiHAManager.reportJsApi(new ApiHAParam(
                "3",
                "registerPpmq",
                productId));
        LogUtil.logWarn(logTag, "RegisterPpmqHandler success");
        respondWithErrorCode(JsErrorCode.SUCCESS, function);
    }
}
