/*
 * Registers a data-point listener with XCConnectPool under a tag from the request. The
 * XCDpDataInterface comes from the constructor and is stored in a field, so each call on the same
 * handler hands the pool that same object. Only the tag is read; there is no device id and no
 * per-device connection. An empty tag is answered with a parameter-invalid error, and a Throwable
 * from the pool with an SDK error carrying the exception's message. Both failures file a status-2
 * record with -101.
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
import com.hihonor.magichome.threegrassvideo.ipcUtil.XCDpDataInterface;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 类型：HTGVideo
 * 方法名：RegisterDp()
 */
public class RegisterDpHandler extends AbsHTGVideoBridgeHandle {
    /**
     * Listener object owned by the creator of the handler and given to the pool on each successful
     * request; a null here is passed on as is.
     */
    public XCDpDataInterface dpDataCallback;

    public RegisterDpHandler(final XCDpDataInterface callback, final String productType, final String productId,
                             final String logTag) {
        super(productType, productId, logTag);
        this.dpDataCallback = callback;
    }

    @Override
    public void handleRequest2(final Context context, final String data, final CallBackFunction function) {
        JSONObject jsonObject = JSON.parseObject(data);
        // The tag names the registration slot in the pool and must be non-empty.
        String tag = jsonObject.getString("tag");
        if (TextUtils.isEmpty(tag)) {
            LogUtil.logWarn(logTag, "RegisterPpiotHandler tag is null");
            ApiHAManager.reportJsApi(new ApiHAParam(
                    "2",
                    "registerDp",
                    productId,
                    "RegisterDpHandler tag is null",
                    "-101"));
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,
                    "RegisterPpiotHandler tag is null",
                    function);
            return;
        }

        try {
            // The pool singleton is used directly, so registration does not depend on any device
            // being connected.
            XCConnectPool.Companion.getInstance().addDpDataListener(tag, dpDataCallback);
        } catch (Throwable throwable) {
            LogUtil.logWarn(logTag, "RegisterDpHandler addCloudFormatCallback failed");
            ApiHAManager.reportJsApi(new ApiHAParam(
                    "2",
                    "registerDp",
                    productId,
                    "RegisterDpHandler addCloudFormatCallback failed",
                    "-101"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON,
                    throwable.getMessage(),
                    function);
            return;
        }

        // On success the status-3 record is filed before the page gets the SUCCESS reply.
        ApiHAManager.reportJsApi(new ApiHAParam(
                "3",
                "registerDp",
                productId));
        LogUtil.logWarn(logTag, "RegisterDpHandler success");
        respondWithErrorCode(JsErrorCode.SUCCESS, function);
    }
}
